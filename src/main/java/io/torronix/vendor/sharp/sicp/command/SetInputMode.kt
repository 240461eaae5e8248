/*
 * Always renders INPS0024, because the input mode is fixed at 0x18, which is 24.
 */
package io.torronix.vendor.sharp.sicp.command

import io.torronix.vendor.sharp.sicp.Command
import io.torronix.vendor.sharp.sicp.util.Validation

class SetInputMode : Command() {
	/**
	 * The check runs on every construction even though the value never changes.
	 */
	val inputMode = 0x18.also { Validation.checkRange(it, 31, "inputMode") }

	override fun toString() = "INPS%04d".format(inputMode)
}
