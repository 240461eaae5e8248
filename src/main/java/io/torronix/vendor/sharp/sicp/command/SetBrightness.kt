/*
 * Holds a brightness checked against a bound of 31 and renders it as VLMP command text.
 */
package io.torronix.vendor.sharp.sicp.command

import io.torronix.vendor.sharp.sicp.Command
import io.torronix.vendor.sharp.sicp.util.Validation

class SetBrightness(
	brightness: Int,
) : Command() {
	val brightness = brightness.also { Validation.checkRange(it, 31, "brightness") }

	/**
	 * Pads to four digits, so 31 gives VLMP0031.
	 */
	override fun toString() = "VLMP%04d".format(brightness)
}
