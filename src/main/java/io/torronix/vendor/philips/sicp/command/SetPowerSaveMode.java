/*
 * Encodes a power save mode from 1 to 4 as a two-byte frame whose second byte is the mode shifted
 * up by three.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.util.Validation;

import java.util.Arrays;

import okio.ByteString;

import unnamed.ResourceUtils;

public final class SetPowerSaveMode extends Command {

    public final int powerSaveMode;

    public SetPowerSaveMode(int powerSaveMode) {
        this.powerSaveMode = powerSaveMode;

        Validation.requireInRange(powerSaveMode, 1, 4, "powerSaveMode");
    }

    @Override
    public final ByteString encode() {
        // Mode 1 goes on the wire as 4 and mode 4 as 7. toString shows the unshifted mode.
        return new ByteString(Arrays.copyOf(new byte[]{(byte) 210, (byte) (this.powerSaveMode + 3)}, 2));
    }

    @Override
    public final String toString() {
        return ResourceUtils.joinStrings("SetPowerSaveMode(0x",
                String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(this.powerSaveMode)}, 1)), ")");
    }
}
