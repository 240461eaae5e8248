/*
 * Stateless singleton query command that pairs the VLMP query text with BrightnessReport.Factory,
 * which builds the report from the reply.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.Command;
import io.torronix.vendor.sharp.sicp.report.BrightnessReport;
import io.torronix.vendor.sharp.sicp.report.Report;

public final class GetBrightness extends Command implements Get<BrightnessReport> {

	public static final GetBrightness instance = new GetBrightness();

	private GetBrightness() {}

	@Override
	public final Report.Factory getReportFactory() {
		return BrightnessReport.Factory;
	}

	@Override
	public final String toString() {
		// The fixed prefix VLMP is followed by four question marks in the parameter field, as in
		// every Get command here.
		return "VLMP????";
	}
}
