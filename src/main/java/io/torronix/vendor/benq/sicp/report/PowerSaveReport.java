/*
 * Holds a parsed power-save mode. Its Factory checks a Reply against code 0xd9, the code
 * GetPowerSave sends, and reads the decimal digits after two leading data bytes. The constructor
 * allows 0 to 999, wider than the 0 to 3 that SetPowerSave accepts.
 */
package io.torronix.vendor.benq.sicp.report;

import io.torronix.vendor.benq.sicp.Reply;
import io.torronix.vendor.benq.sicp.util.Validation;

import kotlin.text.Charsets;

public final class PowerSaveReport extends Report {

    public static final PowerSaveReport.Factory FACTORY = new PowerSaveReport.Factory();

    public final int mode;

    public PowerSaveReport(int mode) {
        this.mode = mode;
        // Any three-digit reading passes, so a mode outside SetPowerSave's range can still appear
        // in a report.
        Validation.checkRange(mode, 0, 999, "mode");
    }

    @Override
    public String toString() {
        return "PowerSaveReport(mode=" + this.mode + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PowerSaveReport)) return false;
        PowerSaveReport other = (PowerSaveReport) o;
        if (this.mode != other.mode) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashing by the mode matches equals, which compares only the mode.
        return this.mode;
    }

    public static final class Factory implements Report.Factory<PowerSaveReport> {

        private Factory() {
        }

        @Override
        public Report create(Reply reply) {
            Validation.validateReply(reply, (byte)0xd9, 3);
            // For example, trailing ASCII "003" yields mode 3; an empty or non-numeric remainder
            // makes parseInt throw.
            int mode = Integer.parseInt(reply.data.substring(2).string(Charsets.US_ASCII));
            return new PowerSaveReport(mode);
        }

    }

}
