/*
 * Turns a reply into an immutable volume value. The factory strips the "QAV" prefix from the
 * decoded text, parses what remains as a decimal int and builds the report, whose constructor
 * checks it against 100 through Validation.checkRange.
 */
package io.torronix.vendor.panasonic.sicp.report;

import io.torronix.vendor.panasonic.sicp.Reply;
import io.torronix.vendor.panasonic.sicp.util.Validation;

/**
 * SICP response QAV
 *
 */
public final class VolumeReport extends Report {
    public final int volume;

    public VolumeReport(int volume) {
        this.volume = volume;

        Validation.checkRange(volume, 100, "volume");
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof VolumeReport && ((VolumeReport)obj).volume == this.volume;
    }

    @Override
    public int hashCode() {
        return volume;
    }

    @Override
    public String toString() {
        return "VolumeReport(volume=" + volume + ")";
    }

    public static final Factory factory = new Factory();

    public static final class Factory implements Report.Factory<VolumeReport> {
        @Override
        public Report fromReply(Reply reply) {
            String responseData = Validation.removePrefix("QAV", reply.decodedData);

            int volume;
            try {
                // parseInt accepts an optional sign but no surrounding whitespace, so a remainder
                // such as " 30" or "30\r" throws and becomes the IllegalStateException below.
                volume = Integer.parseInt(responseData);
            } catch (NumberFormatException e) {
                throw new IllegalStateException(e);
            }

            return new VolumeReport(volume);
        }
    }
}
