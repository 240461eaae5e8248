/*
 * Stateless singleton query command for the CTLS code, paired with
 * MonitorControlSelectReport.Factory so the reply can be read as a monitor control selection
 * report.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.Command;
import io.torronix.vendor.sharp.sicp.report.MonitorControlSelectReport;
import io.torronix.vendor.sharp.sicp.report.Report;

public final class GetMonitorControlSelect extends Command implements Get<MonitorControlSelectReport> {

	public static final GetMonitorControlSelect instance = new GetMonitorControlSelect();

	private GetMonitorControlSelect() {}

	@Override
	public final Report.Factory getReportFactory() {
		return MonitorControlSelectReport.Factory;
	}

	@Override
	public final String toString() {
		// Like the other queries, the four-letter code is followed by four question marks instead
		// of parameter digits.
		return "CTLS????";
	}
}
