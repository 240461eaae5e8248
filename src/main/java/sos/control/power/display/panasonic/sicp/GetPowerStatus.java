/*
 * A singleton query command whose request bytes are the UTF-8 text "QPW". Its replies are decoded
 * by PowerStatusReport's factory, so callers get the command and the report type that parses its
 * answer from one object.
 */
package sos.control.power.display.panasonic.sicp;

import io.torronix.vendor.panasonic.sicp.Command;
import io.torronix.vendor.panasonic.sicp.command.Get;
import io.torronix.vendor.panasonic.sicp.report.Report;

import okio.ByteString;

/**
 * Queries the current power state of the display.
 */
public final class GetPowerStatus extends Command implements Get<PowerStatusReport> {

	/**
	 * The single shared instance; the private constructor below stops other instances from being
	 * created.
	 */
	public static final GetPowerStatus instance = new GetPowerStatus();
	private GetPowerStatus() {}

	@Override
	public Report.Factory<PowerStatusReport> getReportFactory() {
		return PowerStatusReport.factory;
	}

	@Override
	public ByteString toCommandBytes() {
		return ByteString.Companion.encodeUtf8("QPW");
	}

	@Override
	public String toString() {
		return "GetPowerStatus";
	}

}
