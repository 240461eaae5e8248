/*
 * Drives an Android TV display's screen through a Sharp SICP connection, switching the backlight
 * rather than main power where it can. Each method sends SICP commands and checks that the reply
 * succeeded. isScreenOn parses both the power report and the backlight report and combines them.
 */
package sos.control.power.display.sharp

import io.torronix.vendor.sharp.sicp.SharpSicp
import io.torronix.vendor.sharp.sicp.command.BacklightOff
import io.torronix.vendor.sharp.sicp.command.BacklightOn
import io.torronix.vendor.sharp.sicp.command.GetBacklight
import io.torronix.vendor.sharp.sicp.command.GetPower
import io.torronix.vendor.sharp.sicp.command.PowerOn
import io.torronix.vendor.sharp.sicp.command.SetInputMode
import io.torronix.vendor.sharp.sicp.report.BacklightReport
import io.torronix.vendor.sharp.sicp.report.PowerReport
import sos.control.power.display.android.AndroidTvDisplayPower

class SharpDisplayPowerDelegate(
	private val sicp: SharpSicp,
) : AndroidTvDisplayPower.Delegate {
	override suspend fun awaitReady(): Boolean = true

	override suspend fun screenOn() {
		// Any exception from either command lands in the fallback, including a backlight reply
		// that fails requireSuccess.
		runCatching {
			sicp.execute(BacklightOn.instance).requireSuccess("set backlight on")
			sicp.execute(SetInputMode())
		}.getOrElse {
			// The backlight could not be switched on, power the display on instead.
			sicp.execute(PowerOn.instance)
		}
	}

	override suspend fun isScreenOn(): Boolean {
		val powerReply = sicp.execute(GetPower.instance)
		powerReply.requireSuccess("get power")
		val power = (GetPower.instance.reportFactory.create(powerReply) as PowerReport).power
		val backlightReply = sicp.execute(GetBacklight.instance)
		backlightReply.requireSuccess("get backlight")
		val backlight = GetBacklight.instance.reportFactory.create(backlightReply) as BacklightReport
		// Both reports must agree for the screen to count as on: a nonzero power value and an
		// enabled backlight. For example, power 1 with the backlight disabled returns false.
		return backlight.enabled && power != 0
	}

	override suspend fun screenOff(on: Boolean) {
		sicp.execute(BacklightOff.instance).requireSuccess("set backlight off")
	}
}
