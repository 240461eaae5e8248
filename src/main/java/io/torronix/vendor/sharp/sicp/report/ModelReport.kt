/*
 * Wraps the model string from a reply; blank or empty data makes checkNotNull throw
 * IllegalStateException instead of yielding an empty model.
 */
package io.torronix.vendor.sharp.sicp.report

import io.torronix.vendor.sharp.sicp.Reply

class ModelReport(val model: String) : Report() {
	companion object Factory : Report.Factory<ModelReport> {
		override fun create(reply: Reply): ModelReport {
			return ModelReport(checkNotNull(reply.trimmedData().takeIf(String::isNotBlank)))
		}
	}
}
