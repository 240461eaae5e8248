package sos.control.brightness.philips

import app.text.BridgeHelpers
import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.report.InputSourceReport
import io.torronix.vendor.philips.sicp.command.GetInputSource
import io.torronix.vendor.philips.sicp.command.SetInputSource
import sos.control.brightness.AbstractBrightnessManager
import sos.control.brightness.Brightness

class PhilipsQlBrightnessManager(
	val impl: PhilipsTvBrightnessManager,
	val sicp: PhilipsSicp
) : AbstractBrightnessManager() {

	override suspend fun getBrightness(): Brightness {
		ensureNotAndroid()
		return impl.getBrightness()
	}

	override suspend fun canSetBrightness(): Boolean {
		return true
	}

	override suspend fun setBrightness(brightness: Brightness) {
		// Rejected before any device traffic, so an unsupported value changes no input.
		require(brightness is Brightness.Relative) { "$brightness is not supported." }
		// Runs before every read and write, so each brightness call first waits for the scalar and
		// may switch inputs.
		ensureNotAndroid()
		impl.setBrightness(brightness)
		super.setBrightness(brightness)
	}

	// Switches the input source to HDMI1 when it is currently one of 16..24.
	suspend fun ensureNotAndroid() {
		impl.scalar.waitForConnection(5000)

		val getInputSource = GetInputSource.instance
		val reply = sicp.execute(getInputSource)!!
		reply.assertSuccess("get input source")
		val input = (BridgeHelpers.parsePhilipsReport(getInputSource, reply) as InputSourceReport).inputSource
		if (input in 16..24) {
			sicp.execute(SetInputSource(13) /* HDMI1 */)!!.assertSuccess("set input source HDMI1")
		}
	}

	companion object;

}
