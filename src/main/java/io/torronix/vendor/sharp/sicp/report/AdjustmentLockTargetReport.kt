/*
 * Turns a reply into an adjustment lock target report; the init block range-checks the value, so
 * construction itself fails on rejected input.
 */
package io.torronix.vendor.sharp.sicp.report

import io.torronix.vendor.sharp.sicp.Reply
import io.torronix.vendor.sharp.sicp.util.Validation

data class AdjustmentLockTargetReport(val adjustmentLockTarget: Int) : Report() {
	init {
		Validation.checkRange(adjustmentLockTarget, 3, "adjustmentLockTarget")
	}

	companion object Factory : Report.Factory<AdjustmentLockTargetReport> {
		override fun create(reply: Reply): AdjustmentLockTargetReport {
			// Non-numeric reply data throws from toInt before the range check runs.
			return AdjustmentLockTargetReport(reply.trimmedData().toInt())
		}
	}
}
