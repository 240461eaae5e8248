/*
 * Parses reply data into a monitor control select report, which is range-checked with bound 2 at
 * construction.
 */
package io.torronix.vendor.sharp.sicp.report

import io.torronix.vendor.sharp.sicp.Reply
import io.torronix.vendor.sharp.sicp.util.Validation

data class MonitorControlSelectReport(val monitorControlSelect: Int) : Report() {
	init {
		Validation.checkRange(monitorControlSelect, 2, "monitorControlSelect")
	}

	/**
	 * Replaces the data class default so the text omits the Report suffix, for example
	 * MonitorControlSelect(monitorControlSelect=1).
	 */
	override fun toString(): String {
		return "MonitorControlSelect(monitorControlSelect=$monitorControlSelect)"
	}

	companion object Factory : Report.Factory<MonitorControlSelectReport> {
		override fun create(reply: Reply): MonitorControlSelectReport {
			return MonitorControlSelectReport(reply.trimmedData().toInt())
		}
	}
}
