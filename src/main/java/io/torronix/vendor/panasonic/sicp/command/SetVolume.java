/*
 * Encodes a command that sets the audio volume, checking the value against 100 at construction and
 * writing AVL: followed by the value's code.
 */
package io.torronix.vendor.panasonic.sicp.command;

import io.torronix.vendor.panasonic.sicp.Command;
import io.torronix.vendor.panasonic.sicp._CommandCodes;
import io.torronix.vendor.panasonic.sicp.util.Validation;

import okio.Buffer;
import okio.ByteString;

public final class SetVolume extends Command {
    public final int volume;

    public SetVolume(int volume) {
        this.volume = volume;
        Validation.checkRange(volume, 100, "volume");
    }

    @Override
    public ByteString toCommandBytes() {
        Buffer data = new Buffer();
        data.writeUtf8("AVL:");
        // Unlike SetBacklight, the prefix has no subcode, so the code from _CommandCodes.toCode
        // follows the colon directly.
        data.writeUtf8(_CommandCodes.toCode(this.volume));
        return data.readByteString();
    }

    @Override
    public String toString() {

        return "SetVolume(volume=" + this.volume + ")";
    }
}
