/*
 * Parses a smart power reply. The factory requires the first payload byte to equal the report code
 * and reads the level from the second byte. The constructor accepts only levels 0 to 3, and
 * equality and hash depend on the level alone.
 */
package io.torronix.vendor.philips.sicp.report;

import io.torronix.vendor.philips.sicp.Reply;
import io.torronix.vendor.philips.sicp.util.Validation;

import okio.ByteString;

import unnamed.StringBuilders;

public final class SmartPowerReport extends Report {

    public static final Factory factory = new Factory();
    public final int level;

    public static final class Factory implements Report.Factory<SmartPowerReport> {
        @Override
        public final Report parse(Reply reply) {
            ByteString payload = reply.data;
            Validation.requireEqual(payload.getByte(0), (byte) -34);
            return new SmartPowerReport(payload.getByte(1));
        }
    }

    public SmartPowerReport(int level) {
        this.level = level;

        Validation.requireInRange(level, 0, 3, "level");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SmartPowerReport)) {
            return false;
        }
        return this.level == ((SmartPowerReport) other).level;
    }

    @Override
    public final int hashCode() {
        // The level serves as its own hash, which is distinct for each of the four accepted
        // values.
        return this.level;
    }

    @Override
    public final String toString() {
        return StringBuilders.concatStringIntString("SmartPowerReport(level=", this.level, ")");
    }
}
