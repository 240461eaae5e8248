/*
 * Reads and sets a Philips TV's brightness through SICP commands, first waiting up to 5000 ms for
 * the scalar connection. A set reads the current video parameters, checks the smart power state,
 * then writes every parameter back with only brightness replaced.
 */
package sos.control.brightness.philips

import app.text.BridgeHelpers

import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.command.GetSmartPower
import io.torronix.vendor.philips.sicp.command.GetVideoParams
import io.torronix.vendor.philips.sicp.command.SetSmartPower
import io.torronix.vendor.philips.sicp.command.SetVideoParams
import io.torronix.vendor.philips.sicp.report.VideoParamsReport
import io.torronix.vendor.tpv.scalar.ScalarManager

import sos.control.brightness.AbstractBrightnessManager
import sos.control.brightness.Brightness
import sos.control.brightness.fromSteps

import timber.log.Timber

class PhilipsTvBrightnessManager(
	private val sicp: PhilipsSicp,
	val scalar: ScalarManager,
) : AbstractBrightnessManager() {

	override suspend fun getBrightness(): Brightness {
		scalar.waitForConnection(5000)

		val report = getVideoParams()

		// The report's brightness is read as a step out of 100.
		return fromSteps(report.brightness, 100)
	}

	override suspend fun canSetBrightness(): Boolean {
		return true
	}

	override suspend fun setBrightness(brightness: Brightness) {
		when (brightness) {
			is Brightness.Relative -> {
				scalar.waitForConnection(5000)

				ensureSmartPowerDisabled()

				val newBrightness = brightness.scale(100)
				val report = getVideoParams()
				// An unchanged value returns early, sending no command and skipping the base class
				// update.
				if (report.brightness == newBrightness) {
					Timber.v("Brightness didn't change: $brightness")
					return
				}
				// Every other field is copied from the report, so only brightness changes.
				val command = SetVideoParams(
					newBrightness,
					report.color,
					report.contrast,
					report.sharpness,
					report.tint,
					report.black,
					report.gamma,
				)
				sicp.execute(command)!!.assertSuccess("set brightness $brightness")
				// The base class is updated only after the command passed its success check.
				super.setBrightness(brightness)
			}
			else -> throw IllegalArgumentException("$brightness is not supported.")
		}
	}

	private suspend fun ensureSmartPowerDisabled() {
		val stateCommand = GetSmartPower.instance
		// Byte 1 of the reply holds the state.
		val state = sicp.execute(stateCommand)!!.data[1]
		// At 0x15 or above nothing is sent; zero needs no change; any other value sends
		// SetSmartPower.
		if (state >= 0x15) {
			Timber.d("Will not change smart power, N/A on this device.")
		} else if (state == ZERO.toByte()) {
			Timber.d("Will not change smart power, already is 0.")
		} else {
			val result = sicp.execute(SetSmartPower())!!
			result.assertSuccess("set smart power")
		}
	}

	private suspend fun getVideoParams(): VideoParamsReport {
		val command = GetVideoParams.instance
		val result = sicp.execute(command)!!
		result.assertSuccess("get brightness")

		// The cast throws if the parser returns another report type.
		return BridgeHelpers.parsePhilipsReport(command, result) as VideoParamsReport
	}

	companion object {
		private const val ZERO = 0
	}

}
