/*
 * Holds a parsed brightness value. The nested Factory checks a Reply against code 0x62, the code
 * GetBrightness sends. It then reads the ASCII digits after the first two data bytes as a decimal
 * number and builds the report, whose constructor enforces 0 to 100. Equality and hashing use only
 * that number.
 */
package io.torronix.vendor.benq.sicp.report;

import io.torronix.vendor.benq.sicp.Reply;
import io.torronix.vendor.benq.sicp.util.Validation;

import kotlin.text.Charsets;

public final class BrightnessReport extends Report {

    public static final BrightnessReport.Factory FACTORY = new BrightnessReport.Factory();

    public final int brightness;

    public BrightnessReport(int brightness) {
        this.brightness = brightness;
        // Parsed replies pass through this check too, so a device answer of 101 fails here rather
        // than producing a report.
        Validation.checkRange(brightness, 0, 100, "brightness");
    }

    @Override
    public String toString() {
        return "BrightnessReport(brightness=" + this.brightness + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BrightnessReport)) return false;
        BrightnessReport other = (BrightnessReport) o;
        if (this.brightness != other.brightness) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returning the value itself is consistent with equals, since equal reports hold the same
        // brightness.
        return this.brightness;
    }

    public static final class Factory implements Report.Factory<BrightnessReport> {

        private Factory() {
        }

        @Override
        public Report create(Reply reply) {
            Validation.validateReply(reply, (byte)0x62, 3);
            // substring(2) skips two leading bytes; the rest must be a decimal number. For
            // example, trailing ASCII "050" parses to 50, while non-digits make parseInt throw
            // NumberFormatException.
            int brightness = Integer.parseInt(reply.data.substring(2).string(Charsets.US_ASCII));
            return new BrightnessReport(brightness);
        }

    }

}
