/*
 * Reads and sets the volume of a Philips display over SICP. Both getVolume and setVolume first
 * wait on the ScalarManager connection before sending their command. getVolume converts the
 * report's audio field from steps. setVolume puts the scaled value in the failure message.
 */
package sos.control.volume.philips

import app.text.BridgeHelpers
import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.command.GetVolume
import io.torronix.vendor.philips.sicp.command.SetVolume
import io.torronix.vendor.philips.sicp.report.VolumeReport
import io.torronix.vendor.tpv.scalar.ScalarManager
import sos.control.volume.AbstractVolumeManager
import sos.control.volume.Volume
import sos.control.volume.fromSteps

class PhilipsVolumeManager(
	private val sicp: PhilipsSicp,
	private val scalar: ScalarManager,
) : AbstractVolumeManager() {

	override suspend fun canSetVolume() = true

	override suspend fun getVolume(): Volume {
		val command = GetVolume.instance
		scalar.waitForConnection(5000)
		// The !! turns a null reply into a NullPointerException, so the caller gets a failure
		// rather than a missing volume.
		val reply = sicp.execute(command)!!
		reply.assertSuccess("get volume")
		val report: VolumeReport = BridgeHelpers.parsePhilipsReport(command, reply) as VolumeReport
		return fromSteps(report.audio, sicpVolumeScale)
	}

	override suspend fun setVolume(volume: Volume) {
		scalar.waitForConnection(5000)
		val value = volume.scale(sicpVolumeScale)
		sicp
			.execute(SetVolume(value))!!
			.assertSuccess("set volume $value")
		// Runs only after the reply passes assertSuccess, so the base class never hears of a
		// rejected level.
		super.setVolume(volume)
	}

	private companion object {
		private const val sicpVolumeScale = 100
	}

}
