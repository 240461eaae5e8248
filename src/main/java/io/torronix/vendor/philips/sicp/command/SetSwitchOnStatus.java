/*
 * Encodes a switch-on status as a two-byte frame of opcode and status. The constructor accepts
 * only 0, 1 or 2.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.util.Validation;

import java.util.Arrays;

import okio.ByteString;

import unnamed.StringBuilders;

public final class SetSwitchOnStatus extends Command {

    public final int switchOnStatus;

    public SetSwitchOnStatus(int switchOnStatus) {
        this.switchOnStatus = switchOnStatus;

        Validation.requireInRange(switchOnStatus, 0, 2, "switchOnStatus");
    }

    @Override
    public final ByteString toByteString() {
        return new ByteString(Arrays.copyOf(new byte[]{(byte) 163, (byte) this.switchOnStatus}, 2));
    }

    @Override
    public final String toString() {
        // The status is printed in decimal, unlike the hex formatting used by SetInputSource and
        // SetPowerState.
        return StringBuilders.concatStringIntString("SetSwitchOnStatus(switchOnStatus=", this.switchOnStatus, ")");
    }
}
