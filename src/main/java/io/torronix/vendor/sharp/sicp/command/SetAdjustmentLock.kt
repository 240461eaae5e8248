/*
 * Wraps an adjustment lock value, checked against a bound of 3 at construction, as ALCK command
 * text.
 */
package io.torronix.vendor.sharp.sicp.command

import io.torronix.vendor.sharp.sicp.Command
import io.torronix.vendor.sharp.sicp.util.Validation

class SetAdjustmentLock(
	adjustmentLock: Int,
) : Command() {
	val adjustmentLock = adjustmentLock.also { Validation.checkRange(it, 3, "adjustmentLock") }

	/**
	 * Pads to four digits, so 2 gives ALCK0002.
	 */
	override fun toString() = "ALCK%04d".format(adjustmentLock)
}
