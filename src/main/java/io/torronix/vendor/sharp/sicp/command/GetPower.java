/*
 * Stateless singleton query command that sends the POWR query text and names PowerReport.Factory
 * for building the report from the reply.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.Command;
import io.torronix.vendor.sharp.sicp.report.PowerReport;
import io.torronix.vendor.sharp.sicp.report.Report;

public final class GetPower extends Command implements Get<PowerReport> {

	public static final GetPower instance = new GetPower();

	private GetPower() {}

	@Override
	public final Report.Factory getReportFactory() {
		return PowerReport.Factory;
	}

	@Override
	public final String toString() {
		// Same POWR prefix as PowerOn, whose 0001 parameter is replaced here by four question
		// marks.
		return "POWR????";
	}
}
