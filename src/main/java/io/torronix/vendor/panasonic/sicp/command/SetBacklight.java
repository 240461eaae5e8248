/*
 * Encodes a command that sets the backlight level, checking the level when the command is built
 * and appending its code to the set-backlight prefix.
 */
package io.torronix.vendor.panasonic.sicp.command;

import io.torronix.vendor.panasonic.sicp.Command;
import io.torronix.vendor.panasonic.sicp._CommandCodes;
import io.torronix.vendor.panasonic.sicp.util.Validation;

import okio.Buffer;
import okio.ByteString;

public final class SetBacklight extends Command {
    public final int backlight;

    public SetBacklight(int backlight) {
        this.backlight = backlight;
        // The check runs at construction, before toCommandBytes can ever be called on the
        // instance.
        Validation.checkRange(backlight, 100, "backlight");
    }

    @Override
    public ByteString toCommandBytes() {
        Buffer data = new Buffer();
        data.writeUtf8("VPC:BLT");
        // _CommandCodes.toCode turns the numeric level into text, which is placed directly after
        // VPC:BLT.
        data.writeUtf8(_CommandCodes.toCode(this.backlight));
        return data.readByteString();
    }

    @Override
    public String toString() {

        return "SetBacklight(backlight=" + this.backlight + ")";
    }
}
