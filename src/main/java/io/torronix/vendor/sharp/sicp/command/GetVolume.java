/*
 * Stateless singleton query command that sends the VOLM query text and names VolumeReport.Factory
 * to decode what comes back.
 */
package io.torronix.vendor.sharp.sicp.command;

import io.torronix.vendor.sharp.sicp.Command;
import io.torronix.vendor.sharp.sicp.report.Report;
import io.torronix.vendor.sharp.sicp.report.VolumeReport;

public final class GetVolume extends Command implements Get<VolumeReport> {

	public static final GetVolume instance = new GetVolume();

	private GetVolume() {}

	@Override
	public final Report.Factory getReportFactory() {
		return VolumeReport.Factory;
	}

	@Override
	public final String toString() {
		// Four question marks stand where a setting command would put its four parameter digits.
		return "VOLM????";
	}
}
