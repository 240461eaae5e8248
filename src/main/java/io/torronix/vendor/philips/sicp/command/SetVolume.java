/*
 * Encodes a volume command as a three-byte frame of opcode, speaker level and audio level, each
 * checked to the range 0..100.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.util.Validation;

import java.util.Arrays;

import okio.ByteString;

import unnamed.StringBuilders;

public final class SetVolume extends Command {

    public final int audio;
    public final int speaker;

    public SetVolume(int speaker) {
        this.speaker = speaker;
        // The single constructor argument sets both levels, so the two data bytes are always
        // equal: 40 encodes as 68, 40, 40.
        this.audio = speaker;

        Validation.requireInRange(speaker, 0, 100, "speaker");
        Validation.requireInRange(this.audio, 0, 100, "audio");
    }

    @Override
    public final ByteString toByteString() {
        return new ByteString(Arrays.copyOf(new byte[]{(byte) 68, (byte) this.speaker, (byte) this.audio}, 3));
    }

    @Override
    public final String toString() {
        return StringBuilders.concatMixed5("SetVolume(speaker=", this.speaker, ", audio=", this.audio, ")");
    }
}
