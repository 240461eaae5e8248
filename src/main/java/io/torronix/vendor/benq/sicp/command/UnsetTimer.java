/*
 * Command that clears one power on/off timer. It validates a timer slot from 1 to 7 and, unlike
 * the other commands, assembles its bytes directly rather than through encodeCommand.
 */
package io.torronix.vendor.benq.sicp.command;

import io.torronix.vendor.benq.sicp.Command;
import io.torronix.vendor.benq.sicp.util.Validation;

import okio.ByteString;

public final class UnsetTimer extends Command {

    public final int timer;

    /**
     * Unset timer for power on/off
     */
    public UnsetTimer(
            int timer
    ) {
        this.timer = timer;
        // Slot 0 is rejected, unlike the other set commands' lower bound of 0; the range 1 to 7
        // also keeps the byte cast below lossless.
        Validation.checkRange(timer, 1, 7, "timer");
    }

    @Override
    public ByteString encode() {
        // Builds eleven bytes: 0x73, 0xe0, the timer slot, then eight zeros. For example, timer 3
        // gives 73 e0 03 followed by eight 00 bytes.
        return ByteString.Companion.of(new byte[] {
            (byte)0x73,
            (byte)0xe0,
            (byte)this.timer,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
        });
    }

    @Override
    public String toString() {
        return "UnsetTimer(timer=" + this.timer + ")";
    }

}
