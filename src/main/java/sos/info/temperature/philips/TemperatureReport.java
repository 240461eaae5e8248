/*
 * Models a report reply that carries one temperature value and parses it from the raw reply bytes.
 * The shared Factory checks the first byte and reads the second byte as sensor1. Equality and
 * hashing depend only on that single value.
 */
package sos.info.temperature.philips;

import io.torronix.vendor.philips.sicp.Reply;
import io.torronix.vendor.philips.sicp.report.Report;
import io.torronix.vendor.philips.sicp.util.Validation;

import okio.ByteString;

import unnamed.StringBuilders;

public final class TemperatureReport extends Report {
    public static final Factory factory = new Factory();
    public final int sensor1;

    public TemperatureReport(int sensor1) {
        this.sensor1 = sensor1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TemperatureReport)) {
            return false;
        }
        return this.sensor1 == ((TemperatureReport) obj).sensor1;
    }

    @Override
    public final int hashCode() {
        // Using sensor1 itself as the hash keeps hashCode consistent with equals.
        return this.sensor1;
    }

    @Override
    public final String toString() {
        return StringBuilders.concatStringIntString("TemperatureReport(sensor1=", this.sensor1, ")");
    }

    public static final class Factory implements Report.Factory<TemperatureReport> {
        @Override
        public final TemperatureReport parse(Reply reply) {
            ByteString byteString = reply.data;
            // Byte 0 must equal 47 before byte 1 is taken as sensor1. Any other value at index 0 goes
            // to Validation.requireEqual.
            Validation.requireEqual(byteString.getByte(0), (byte) 47);
            // getByte yields a signed byte, which is widened to int with its sign, so 0xC8 becomes
            // -56. A reply shorter than two bytes makes getByte throw.
            return new TemperatureReport(byteString.getByte(1));
        }
    }
}
