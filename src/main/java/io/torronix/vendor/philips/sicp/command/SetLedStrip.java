/*
 * Encodes an LED strip color as a five-byte frame: opcode, an on/off flag, then red, green and
 * blue taken from the low 24 bits of the color int. No range check is made on the color.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;

import java.util.Arrays;

import okio.ByteString;

import unnamed.ResourceUtils;

public final class SetLedStrip extends Command {

    public static final SetLedStrip OFF = new SetLedStrip(0);
    public static final Companion Companion = new Companion();
    public final int color;

    public SetLedStrip(int color) {
        this.color = color;
    }

    @Override
    public final ByteString encode() {
        // A color of 0 switches the strip off; otherwise the RGB bytes follow the "on" flag
        if (this.color == 0) {
            return new ByteString(Arrays.copyOf(new byte[]{(byte) 243, (byte) 0, 0, 0, 0}, 5));
        }

        // Color 0x00FF8000 gives flag 1 and bytes 0xFF, 0x80, 0x00. Bits above the low 24 are
        // dropped, so a color with only its top byte set still sends flag 1 with zero RGB.
        return new ByteString(Arrays.copyOf(new byte[]{(byte) 243, (byte) 1, (byte) ((this.color >> 16) & 255), (byte) ((this.color >> 8) & 255), (byte) (this.color & 255)}, 5));
    }

    @Override
    public final String toString() {
        return ResourceUtils.joinStrings("SetLedStrip(0x",
                String.format("%08X", Arrays.copyOf(new Object[]{Integer.valueOf(this.color)}, 1)), ")");
    }

    public static final class Companion {}
}
