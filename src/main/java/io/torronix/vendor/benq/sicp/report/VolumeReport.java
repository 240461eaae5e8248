/*
 * Holds a parsed volume. Its Factory checks a Reply against code 0x66, the code GetVolume sends,
 * then parses the ASCII digits after two leading data bytes into a report. The constructor
 * enforces the same 0 to 100 range that SetVolume uses.
 */
package io.torronix.vendor.benq.sicp.report;

import io.torronix.vendor.benq.sicp.Reply;
import io.torronix.vendor.benq.sicp.util.Validation;

import kotlin.text.Charsets;

public final class VolumeReport extends Report {

    public static final VolumeReport.Factory FACTORY = new VolumeReport.Factory();

    public final int volume;

    public VolumeReport(int volume) {
        this.volume = volume;
        // A reply above 100, such as "150", passes parsing but fails this check, so no report is
        // produced.
        Validation.checkRange(volume, 0, 100, "volume");
    }

    @Override
    public String toString() {
        return "VolumeReport(volume=" + this.volume + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VolumeReport)) return false;
        VolumeReport other = (VolumeReport) o;
        if (this.volume != other.volume) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashing by volume keeps hashCode consistent with equals.
        return this.volume;
    }

    public static final class Factory implements Report.Factory<VolumeReport> {

        private Factory() {
        }

        @Override
        public Report create(Reply reply) {
            Validation.validateReply(reply, (byte)0x66, 3);
            // For example, trailing bytes "075" parse to 75; parseInt accepts leading zeros.
            int volume = Integer.parseInt(reply.data.substring(2).string(Charsets.US_ASCII));
            return new VolumeReport(volume);
        }

    }

}
