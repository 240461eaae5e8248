/*
 * Parses reply data into a power report; the init block's range check with bound 2 throws for
 * rejected values, and non-numeric data throws from toInt.
 */
package io.torronix.vendor.sharp.sicp.report

import io.torronix.vendor.sharp.sicp.Reply
import io.torronix.vendor.sharp.sicp.util.Validation

data class PowerReport(val power: Int) : Report() {
	init {
		Validation.checkRange(power, 2, "power")
	}

	companion object Factory : Report.Factory<PowerReport> {
		override fun create(reply: Reply): PowerReport {
			return PowerReport(reply.trimmedData().toInt())
		}
	}
}
