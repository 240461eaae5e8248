/*
 * Maps reply data to a backlight flag: "0" gives false, and any other integer, such as "2", gives
 * true.
 */
package io.torronix.vendor.sharp.sicp.report

import io.torronix.vendor.sharp.sicp.Reply

data class BacklightReport(val enabled: Boolean) : Report() {
	companion object Factory : Report.Factory<BacklightReport> {
		override fun create(reply: Reply): BacklightReport {
			return BacklightReport(reply.trimmedData().toInt() != 0)
		}
	}
}
