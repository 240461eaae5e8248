/*
 * Parses reply data into a volume report; init range-checks it with bound 31, the same bound
 * BrightnessReport uses, so rejected values throw.
 */
package io.torronix.vendor.sharp.sicp.report

import io.torronix.vendor.sharp.sicp.Reply
import io.torronix.vendor.sharp.sicp.util.Validation

data class VolumeReport(val volume: Int) : Report() {
	init {
		Validation.checkRange(volume, 31, "volume")
	}

	companion object Factory : Report.Factory<VolumeReport> {
		override fun create(reply: Reply): VolumeReport {
			return VolumeReport(reply.trimmedData().toInt())
		}
	}
}
