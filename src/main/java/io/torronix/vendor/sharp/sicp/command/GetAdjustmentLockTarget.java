/*
 * Stateless singleton query command for the ALTG code that pairs its wire text with
 * AdjustmentLockTargetReport.Factory, so the reply can be turned into that report type.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.Command;
import io.torronix.vendor.sharp.sicp.report.AdjustmentLockTargetReport;
import io.torronix.vendor.sharp.sicp.report.Report;

public final class GetAdjustmentLockTarget extends Command implements Get<AdjustmentLockTargetReport> {

	public static final GetAdjustmentLockTarget instance = new GetAdjustmentLockTarget();

	private GetAdjustmentLockTarget() {}

	@Override
	public final Report.Factory getReportFactory() {
		return AdjustmentLockTargetReport.Factory;
	}

	@Override
	public final String toString() {
		// Four question marks take the place of the four parameter digits that setting commands
		// such as PowerOn carry.
		return "ALTG????";
	}
}
