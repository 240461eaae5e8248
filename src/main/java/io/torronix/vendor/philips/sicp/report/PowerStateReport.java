/*
 * Holds a display's power state decoded from a reply. The shared factory checks that the first
 * data byte is command code 0x19, then reads the second byte, where 0x02 gives true and any other
 * value gives false.
 */
package io.torronix.vendor.philips.sicp.report;

import io.torronix.vendor.philips.sicp.Reply;
import io.torronix.vendor.philips.sicp.util.Validation;

import okio.ByteString;

public final class PowerStateReport extends Report {

	public static final Factory factory = new Factory();

	public final boolean power;

	public PowerStateReport(boolean power) {
		this.power = power;
	}

	@Override
	public final int hashCode() {
		// Uses the same constants as Boolean.hashCode, so two reports that are equal always share
		// a hash.
		return power ? 1231 : 1237;
	}

	@Override
	public final String toString() {
		return "PowerReport(power=" + power + ")";
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PowerStateReport)) {
			return false;
		}
		PowerStateReport report = (PowerStateReport) o;
		return power == report.power;
	}

	public static final class Factory implements Report.Factory<PowerStateReport> {

		private Factory() {}

		@Override
		public final Report parse(Reply reply) {
			ByteString data = reply.data;
			// The command code is checked before byte 1 is read, so a reply for another command is
			// handed to Validation rather than decoded as a power state.
			Validation.checkCommandCode(data.getByte(0), (byte) 0x19);
			// 0x02 power on
			return new PowerStateReport(data.getByte(1) == 0x02);
		}
	}
}
