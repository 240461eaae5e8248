/*
 * Reads and sets the volume of a Panasonic display over SICP. getVolume sends GetVolume, checks
 * the reply, parses it into a VolumeReport and converts its level from steps. setVolume sends the
 * scaled value, tries to hide the on-screen display, and then passes the volume to the base class.
 */
package sos.control.volume.panasonic

import app.text.BridgeHelpers
import io.torronix.vendor.panasonic.sicp.PanasonicSicp
import io.torronix.vendor.panasonic.sicp.command.GetVolume
import io.torronix.vendor.panasonic.sicp.command.HideOsd
import io.torronix.vendor.panasonic.sicp.command.SetVolume
import io.torronix.vendor.panasonic.sicp.report.VolumeReport
import sos.control.volume.AbstractVolumeManager
import sos.control.volume.Volume
import sos.control.volume.fromSteps

class PanasonicVolumeManager(
	private val sicp: PanasonicSicp,
) : AbstractVolumeManager() {

	override suspend fun canSetVolume() = true

	override suspend fun getVolume(): Volume {
		val command = GetVolume.instance
		val reply = sicp.execute(command)
		reply.throwIfFailed("get volume")
		// The cast throws ClassCastException if the parser returns any report type other than
		// VolumeReport.
		val report: VolumeReport = BridgeHelpers.parsePanasonicReport(command, reply) as VolumeReport
		return fromSteps(report.volume, sicpVolumeScale)
	}

	override suspend fun setVolume(volume: Volume) {
		sicp
			.execute(SetVolume(volume.scale(sicpVolumeScale)))
			.throwIfFailed("set volume")
		try {
			sicp.execute(HideOsd.instance)
		} catch (e: Throwable) {
			// Hiding the on-screen display is best-effort.
		}
		// Reached only after throwIfFailed returns, so a failed set never reaches the base class.
		super.setVolume(volume)
	}

	private companion object {
		/**
		 * The same value feeds fromSteps and Volume.scale, so reads and writes use one step count.
		 */
		private const val sicpVolumeScale = 100
	}

}
