/*
 * Controls a Sharp display's volume over SICP, sending and reading levels on a 31-step scale and
 * converting them to and from Volume.
 */
package sos.control.volume.sharp

import io.torronix.vendor.sharp.sicp.SharpSicp
import io.torronix.vendor.sharp.sicp.command.GetVolume
import io.torronix.vendor.sharp.sicp.command.SetVolume
import app.text.BridgeHelpers
import io.torronix.vendor.sharp.sicp.report.VolumeReport

import sos.control.volume.AbstractVolumeManager
import sos.control.volume.Volume
import sos.control.volume.fromSteps

class SharpVolumeManager(
	private val sicp: SharpSicp,
): AbstractVolumeManager() {

	override suspend fun setVolume(volume: Volume) {
		// Uses the same 31 as fromSteps in getVolume, keeping both directions on one scale.
		val level = volume.scale(31)
		sicp.execute(SetVolume(level)).requireSuccess("set volume $level")
		super.setVolume(volume)
	}

	override suspend fun canSetVolume() = true

	override suspend fun getVolume(): Volume {
		val command = GetVolume.instance
		val reply = sicp.execute(command)
		reply.requireSuccess("get volume")
		// The parsed report is cast to VolumeReport; any other report type fails with
		// ClassCastException.
		val report = BridgeHelpers.parseSharpReport(command, reply) as VolumeReport
		return report.volume.fromSteps(31)
	}

	private companion object
}
