/*
 * Parses a volume reply. The factory requires the first payload byte to be the report code, then
 * reads the speaker and audio levels from the next two bytes. The constructor checks each level to
 * 0..100, and here the two levels are independent, unlike in SetVolume.
 */
package io.torronix.vendor.philips.sicp.report;

import io.torronix.vendor.philips.sicp.Reply;
import io.torronix.vendor.philips.sicp.util.Validation;

import okio.ByteString;

import unnamed.StringBuilders;

public final class VolumeReport extends Report {

    public static final Factory factory = new Factory();
    public final int audio;
    public final int speaker;

    public static final class Factory implements Report.Factory<VolumeReport> {
        @Override
        public final Report parse(Reply reply) {
            ByteString payload = reply.data;
            Validation.requireEqual(payload.getByte(0), (byte) 69);
            // Byte 1 is the speaker level and byte 2 the audio level, matching the constructor's
            // parameter order.
            return new VolumeReport(payload.getByte(1), payload.getByte(2));
        }
    }

    public VolumeReport(int speaker, int audio) {
        this.speaker = speaker;
        this.audio = audio;

        Validation.requireInRange(speaker, 0, 100, "speaker");
        Validation.requireInRange(audio, 0, 100, "audio");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VolumeReport)) {
            return false;
        }
        VolumeReport that = (VolumeReport) other;
        if (this.speaker != that.speaker) {
            return false;
        }
        return this.audio == that.audio;
    }

    @Override
    public final int hashCode() {
        // Speaker 10 and audio 20 give 10*31+20 = 330, while swapping them gives 630, so the field
        // order matters.
        return (this.speaker * 31) + this.audio;
    }

    @Override
    public final String toString() {
        return StringBuilders.concatMixed5("VolumeReport(speaker=", this.speaker, ", audio=", this.audio, ")");
    }
}
