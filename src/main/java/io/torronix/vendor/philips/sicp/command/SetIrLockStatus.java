/*
 * Encodes an IR lock status as a two-byte frame of opcode and status. The constructor accepts
 * statuses 1 to 7, and two shared instances cover statuses 1 and 2, so callers need not build
 * those each time.
 */
package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.util.Validation;

import java.util.Arrays;

import okio.ByteString;

import unnamed.StringBuilders;

public final class SetIrLockStatus extends Command {

    public static final SetIrLockStatus lockStatusTwo = new SetIrLockStatus(2);
    public static final SetIrLockStatus lockStatusOne = new SetIrLockStatus(1);
    public static final Companion Companion = new Companion();
    public final int lockStatus;

    public SetIrLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;

        Validation.requireInRange(lockStatus, 1, 7, "lockStatus");
    }

    @Override
    public final ByteString toByteString() {
        // The narrowing cast is lossless because the constructor limits the value to 1..7.
        return new ByteString(Arrays.copyOf(new byte[]{(byte) 28, (byte) this.lockStatus}, 2));
    }

    @Override
    public final String toString() {
        return StringBuilders.concatStringIntString("SetIrLockStatus(lockStatus=", this.lockStatus, ")");
    }

    public static final class Companion {}
}
