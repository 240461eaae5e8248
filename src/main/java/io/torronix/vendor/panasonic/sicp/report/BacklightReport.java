/*
 * Turns a reply into an immutable backlight value. The factory strips the "QPC:BLT" prefix from
 * the reply's decoded text and parses the rest as a decimal int. It then builds the report, whose
 * constructor checks the value against 100 through Validation.checkRange. Equality and hash depend
 * only on that int.
 */
package io.torronix.vendor.panasonic.sicp.report;

import io.torronix.vendor.panasonic.sicp.Reply;
import io.torronix.vendor.panasonic.sicp.util.Validation;

/**
 * SICP response QPC
 *
 */
public final class BacklightReport extends Report {
    public final int backlight;

    public BacklightReport(int backlight) {
        this.backlight = backlight;

        Validation.checkRange(backlight, 100, "backlight");
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof BacklightReport && ((BacklightReport)obj).backlight == this.backlight;
    }

    @Override
    public int hashCode() {
        return backlight;
    }

    @Override
    public String toString() {
        return "BacklightReport(backlight=" + backlight + ")";
    }

    public static final Factory factory = new Factory();

    public static final class Factory implements Report.Factory<BacklightReport> {
        @Override
        public Report fromReply(Reply reply) {
            String responseData = Validation.removePrefix("QPC:BLT", reply.decodedData);

            int backlight;
            try {
                backlight = Integer.parseInt(responseData);
            } catch (NumberFormatException e) {
                // Wrapping the NumberFormatException keeps a malformed reply an unchecked failure
                // and keeps the parse error as its cause; a remainder such as "5x" ends here.
                throw new IllegalStateException(e);
            }

            return new BacklightReport(backlight);
        }
    }
}
