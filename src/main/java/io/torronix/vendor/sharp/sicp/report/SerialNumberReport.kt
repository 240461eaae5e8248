/*
 * Wraps the serial number string from a reply, throwing IllegalStateException through checkNotNull
 * when the trimmed data is empty or only whitespace.
 */
package io.torronix.vendor.sharp.sicp.report

import io.torronix.vendor.sharp.sicp.Reply

class SerialNumberReport(val serialNumber: String) : Report() {
	companion object Factory : Report.Factory<SerialNumberReport> {
		override fun create(reply: Reply): SerialNumberReport {
			return SerialNumberReport(checkNotNull(reply.trimmedData().takeIf(String::isNotBlank)))
		}
	}
}
