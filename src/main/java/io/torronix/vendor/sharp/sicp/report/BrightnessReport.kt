/*
 * Parses reply data into a brightness report whose init passes 31 to Validation.checkRange, so
 * rejected values throw during construction and non-numeric data throws from toInt.
 */
package io.torronix.vendor.sharp.sicp.report

import io.torronix.vendor.sharp.sicp.Reply
import io.torronix.vendor.sharp.sicp.util.Validation

data class BrightnessReport(val brightness: Int) : Report() {
	init {
		Validation.checkRange(brightness, 31, "brightness")
	}

	companion object Factory : Report.Factory<BrightnessReport> {
		override fun create(reply: Reply): BrightnessReport {
			return BrightnessReport(reply.trimmedData().toInt())
		}
	}
}
