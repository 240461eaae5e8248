/*
 * Builds the command that selects an input source: the constructor accepts only values 0 to 28,
 * and encode packs the value into a fixed five-byte frame, with the opcode byte first and three
 * zero bytes after the value.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.util.Validation;

import java.util.Arrays;

import okio.ByteString;

import unnamed.ResourceUtils;

public final class SetInputSource extends Command {

    public final int inputSource;

    public SetInputSource(int inputSource) {
        this.inputSource = inputSource;

        Validation.requireInRange(inputSource, 0, 28, "inputSource");
    }

    @Override
    public final ByteString encode() {
        // Values 0 to 28 fit in one unsigned byte, so the cast loses nothing.
        return new ByteString(Arrays.copyOf(new byte[]{(byte) 172, (byte) this.inputSource, (byte) 0, (byte) 0, (byte) 0}, 5));
    }

    @Override
    public final String toString() {
        // The value is shown as two hex digits, so input 28 prints as SetInputSource(0x1C).
        return ResourceUtils.joinStrings("SetInputSource(0x",
                String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(this.inputSource)}, 1)), ")");
    }
}
