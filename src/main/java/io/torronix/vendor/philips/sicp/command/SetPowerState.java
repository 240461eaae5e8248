/*
 * Encodes a power state as a two-byte frame of opcode and state byte. The constructor takes any
 * byte without validation, and shared instances exist for states 1 and 2.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;

import java.util.Arrays;

import okio.ByteString;

import unnamed.ResourceUtils;

public final class SetPowerState extends Command {

    public static final SetPowerState powerStateTwo = new SetPowerState((byte) 2);
    public static final SetPowerState powerStateOne = new SetPowerState((byte) 1);
    public static final Companion Companion = new Companion();
    public final byte state;

    public SetPowerState(byte state) {
        this.state = state;
    }

    @Override
    public final ByteString encode() {
        return new ByteString(Arrays.copyOf(new byte[]{(byte) 24, (byte) this.state}, 2));
    }

    @Override
    public final String toString() {
        // The value is boxed as a Byte, which %02X prints from its unsigned bits, so a state of -1
        // shows as FF.
        return ResourceUtils.joinStrings("SetPowerState(0x",
                String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(this.state)}, 1)), ")");
    }

    public static final class Companion {}
}
