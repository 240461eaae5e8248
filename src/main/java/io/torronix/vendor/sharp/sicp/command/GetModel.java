/*
 * Stateless singleton query command that sends the INF1 query text and names ModelReport.Factory
 * to turn the reply into a report.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.Command;
import io.torronix.vendor.sharp.sicp.report.ModelReport;
import io.torronix.vendor.sharp.sicp.report.Report;

public final class GetModel extends Command implements Get<ModelReport> {

	public static final GetModel instance = new GetModel();

	private GetModel() {}

	@Override
	public final Report.Factory getReportFactory() {
		return ModelReport.Factory;
	}

	@Override
	public final String toString() {
		// The question marks fill all four parameter characters, keeping the same eight-character
		// shape as the setting commands.
		return "INF1????";
	}
}
