/*
 * Stateless singleton query command that pairs the BOMD query text with BacklightReport.Factory
 * for decoding the answer.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.Command;
import io.torronix.vendor.sharp.sicp.report.BacklightReport;
import io.torronix.vendor.sharp.sicp.report.Report;

public final class GetBacklight extends Command implements Get<BacklightReport> {

	public static final GetBacklight instance = new GetBacklight();

	private GetBacklight() {}

	@Override
	public final Report.Factory getReportFactory() {
		return BacklightReport.Factory;
	}

	@Override
	public final String toString() {
		// Shares the BOMD prefix with BacklightOn and BacklightOff, with ???? in place of their
		// 0001 or 0000 parameter.
		return "BOMD????";
	}
}
