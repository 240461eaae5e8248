/*
 * Wraps an adjustment lock target, checked against a bound of 3 at construction, as ALTG command
 * text.
 */
package io.torronix.vendor.sharp.sicp.command

import io.torronix.vendor.sharp.sicp.Command
import io.torronix.vendor.sharp.sicp.util.Validation

class SetAdjustmentLockTarget(
	adjustmentLockTarget: Int,
) : Command() {
	val adjustmentLockTarget = adjustmentLockTarget.also { Validation.checkRange(it, 3, "adjustmentLockTarget") }

	/**
	 * Pads to four digits, so 1 gives ALTG0001.
	 */
	override fun toString() = "ALTG%04d".format(adjustmentLockTarget)
}
