/*
 * Builds the fixed nine-byte command that clears one numbered schedule slot, placing the slot
 * number in the upper four bits of the second byte.
 */
package sos.control.timer.power.philips;

import io.torronix.vendor.philips.sicp.Command;

import java.util.Arrays;

import okio.ByteString;

import unnamed.Preconditions2;
import unnamed.StringBuilders;

public final class UnsetSchedule extends Command {
    public UnsetSchedule(
        int timer
    ) {
        // The field is assigned before the range check runs.
        this.timer = timer;
        // Only slots 1 to 7 pass; any other value, such as 0 or 8, is rejected with the message
        // shown.
        if (!(1 <= timer && timer < 8)) {
            Preconditions2.throwIllegalArgument("timer must be in [1, 7]");
            throw null;
        }
    }

    @Override
    public final ByteString toByteString() {
        // Shifting left by four puts the slot in the high nibble, so timer 3 gives 48; because the
        // slot is at most 7, the result is at most 112.
        return new ByteString(
            Arrays.copyOf(
                new byte[]{
                    90,
                    (byte)(this.timer << 4),
                    24,
                    60,
                    24,
                    60,
                    24,
                    0,
                    0
                },
                9
            )
        );
    }

    @Override
    public final String toString() {
        return StringBuilders.concat("UnsetSchedule(timer=", timer, ")");
    }

    public final int timer;
}
