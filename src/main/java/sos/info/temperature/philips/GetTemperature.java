/*
 * A parameterless SICP get command with one shared instance. It goes on the wire as the single
 * byte 47, and its replies are parsed by TemperatureReport's factory.
 */
package sos.info.temperature.philips;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.command.Get;
import io.torronix.vendor.philips.sicp.report.Report;

import okio.ByteString;

public final class GetTemperature extends Command implements Get<TemperatureReport> {
	public static final GetTemperature instance = new GetTemperature();

	private GetTemperature() {
	}

	@Override
	public final Report.Factory getReportFactory() {
		return TemperatureReport.factory;
	}

	@Override
	public final ByteString toByteString() {
		// The encoded command is exactly this one byte, with no argument bytes after it.
		byte commandCode = 47;
		return ByteString.Companion.of(new byte[]{commandCode});
	}

	@Override
	public final String toString() {
		return "GetTemperature";
	}
}
