/*
 * An immutable report holding one on/off flag taken from the reply to the "QPW" query. Its nested
 * factory validates the reply data, parses it as a decimal integer and turns that into the flag.
 * Equality and hashing use only that flag.
 */
package sos.control.power.display.panasonic.sicp;

import io.torronix.vendor.panasonic.sicp.Reply;
import io.torronix.vendor.panasonic.sicp.report.Report;
import io.torronix.vendor.panasonic.sicp.util.Validation;

public final class PowerStatusReport extends Report {
	public final boolean power;

	public static final Factory factory = new Factory();

	public PowerStatusReport(final boolean power) {
		this.power = power;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(power);
	}

	@Override
	public String toString() {
		return "PowerStatusReport(power=" + power + ")";
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PowerStatusReport)) {
			return false;
		}
		final var other = (PowerStatusReport) o;
		return power == other.power;
	}

	public static final class Factory implements Report.Factory<PowerStatusReport> {
		@Override
		public PowerStatusReport fromReply(final Reply reply) {
			// Uses the same "QPW" text that GetPowerStatus sends as its request.
			final var data = Validation.checkAndParseReplyData(reply.getData(), "QPW");
			final boolean power;
			try {
				final var number = Integer.parseInt(data);
				// Any nonzero value counts as on: "1" gives true, "0" gives false, and "2" also
				// gives true.
				power = (number != 0);
			} catch (final NumberFormatException exception) {
				// Non-numeric reply data surfaces as an IllegalStateException, with the parse
				// error kept as its cause.
				throw new IllegalStateException(exception);
			}

			return new PowerStatusReport(power);
		}

		private Factory() {}
	}

}
