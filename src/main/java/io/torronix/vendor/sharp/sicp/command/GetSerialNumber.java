/*
 * Stateless singleton query command that sends SRNO with a question-mark parameter and names
 * SerialNumberReport.Factory to turn the reply into a report.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.Command;
import io.torronix.vendor.sharp.sicp.report.Report;
import io.torronix.vendor.sharp.sicp.report.SerialNumberReport;

public final class GetSerialNumber extends Command implements Get<SerialNumberReport> {

	public static final GetSerialNumber instance = new GetSerialNumber();

	private GetSerialNumber() {}

	@Override
	public final Report.Factory getReportFactory() {
		return SerialNumberReport.Factory;
	}

	@Override
	public final String toString() {
		// Eight characters in total: the four-letter code, then four question marks.
		return "SRNO????";
	}
}
