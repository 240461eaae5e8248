/*
 * Reads and sets a BenQ display's volume through SICP commands, first waiting on the scalar
 * connection and converting between the device's 0..100 level and Volume.
 */
package sos.control.volume.benq

import dev.zacsweers.metro.Inject

import io.torronix.vendor.tpv.scalar.ScalarManager
import io.torronix.vendor.benq.sicp.BenqSicp
import io.torronix.vendor.benq.sicp.Reply
import io.torronix.vendor.benq.sicp.command.GetVolume
import io.torronix.vendor.benq.sicp.command.SetVolume
import io.torronix.vendor.benq.sicp.report.VolumeReport

import kotlin.ranges.IntRange

import sos.control.volume.AbstractVolumeManager
import sos.control.volume.Volume
import sos.control.volume.toStreamIndex
import sos.control.volume.toVolume

import unnamed.CodecUtils

@Inject
public class BenqVolumeManager(
	private val scalarManager: ScalarManager,
	private val sicp: BenqSicp,
) : AbstractVolumeManager() {

	/**
	 * Reports true without checking the connection, so problems only show up when setVolume runs.
	 */
	override suspend fun canSetVolume(): Boolean =
		true

	suspend fun getVolumeRange(): IntRange =
		VOLUME_RANGE

	override suspend fun getVolume(): Volume {
		// Each call waits on the connection with a 5_000 limit before any SICP command is sent.
		scalarManager.waitForConnection(5_000)
		// A null reply throws NullPointerException; checkSuccess gets a label naming the
		// operation.
		val reply: Reply = sicp.execute(GetVolume.INSTANCE)!!
		reply.checkSuccess("get volume")
		// The cast throws ClassCastException if the parsed report is not a VolumeReport.
		val packet = CodecUtils.parseBenqReport(GetVolume.INSTANCE, reply) as VolumeReport
		return packet.volume.toVolume(VOLUME_RANGE)
	}

	override suspend fun setVolume(volume: Volume) {
		scalarManager.waitForConnection(5_000)
		val level: Int = volume.toStreamIndex(VOLUME_RANGE)
		sicp.execute(SetVolume(level))!!
			.checkSuccess("set volume $level")
		// The base class hears of the new volume only after checkSuccess has returned.
		super.setVolume(volume)
	}

	private companion object {

		public val VOLUME_RANGE: IntRange =
			0..100
	}
}
