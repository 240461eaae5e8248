/*
 * Holds a parsed power value. Its Factory checks a Reply against code 0x6c, the code GetPower
 * sends, then parses the ASCII digits after two leading data bytes. The constructor accepts 0 to
 * 999, and equality and hashing depend only on that value.
 */
package io.torronix.vendor.benq.sicp.report;

import io.torronix.vendor.benq.sicp.Reply;
import io.torronix.vendor.benq.sicp.util.Validation;

import kotlin.text.Charsets;

public final class PowerReport extends Report {

    public static final PowerReport.Factory FACTORY = new PowerReport.Factory();

    public final int power;

    public PowerReport(int power) {
        this.power = power;
        // 999 is the largest value three decimal digits can express, so this bound takes any
        // all-digit three-character number.
        Validation.checkRange(power, 0, 999, "power");
    }

    @Override
    public String toString() {
        return "PowerReport(power=" + this.power + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PowerReport)) return false;
        PowerReport other = (PowerReport) o;
        if (this.power != other.power) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Using the value as the hash keeps it consistent with equals.
        return this.power;
    }

    public static final class Factory implements Report.Factory<PowerReport> {

        private Factory() {
        }

        @Override
        public Report create(Reply reply) {
            Validation.validateReply(reply, (byte)0x6c, 3);
            // For example, trailing bytes "001" decode to 1, because Integer.parseInt ignores
            // leading zeros.
            int power = Integer.parseInt(reply.data.substring(2).string(Charsets.US_ASCII));
            return new PowerReport(power);
        }

    }

}
