/*
 * Reads and writes the display backlight over a Panasonic SICP connection, converting between the
 * backlight value on a 0..100 step scale and Brightness.
 */
package sos.control.brightness.panasonic

import io.torronix.vendor.panasonic.sicp.PanasonicSicp
import io.torronix.vendor.panasonic.sicp.command.GetBacklight
import io.torronix.vendor.panasonic.sicp.command.SetBacklight
import io.torronix.vendor.panasonic.sicp.report.BacklightReport
import app.text.BridgeHelpers
import sos.control.brightness.AbstractBrightnessManager
import sos.control.brightness.Brightness
import sos.control.brightness.fromSteps

class PanasonicBrightnessManager(
	val sicp: PanasonicSicp
) : AbstractBrightnessManager() {

	override suspend fun getBrightness(): Brightness {
		val getBacklight = GetBacklight.instance
		val reply = sicp.execute(getBacklight)
		reply.throwIfFailed("get backlight")
		// The parsed reply is cast to BacklightReport, and its backlight is read as a step out of
		// 100, so a reply of 40 becomes fromSteps(40, 100).
		return fromSteps((BridgeHelpers.parsePanasonicReport(getBacklight, reply) as BacklightReport).backlight, 100)
	}

	override suspend fun canSetBrightness(): Boolean {
		return true
	}

	override suspend fun setBrightness(brightness: Brightness) {
		// Any non-relative brightness throws IllegalArgumentException before a command is sent.
		require(brightness is Brightness.Relative) { "$brightness is not supported." }
		val scaled = brightness.scale(100)
		sicp.execute(SetBacklight(scaled)).throwIfFailed("set brightness $scaled")
		// This runs only after the set command succeeds, because throwIfFailed throws first on
		// failure.
		super.setBrightness(brightness)
	}

	private companion object

}
