/*
 * Encodes the stateless command that turns the on-screen display off.
 */
package io.torronix.vendor.panasonic.sicp.command;

import io.torronix.vendor.panasonic.sicp.Command;

import okio.Buffer;
import okio.ByteString;

public final class HideOsd extends Command {
    public static final HideOsd instance = new HideOsd();

    private HideOsd() {}

    @Override
    public ByteString toCommandBytes() {
        Buffer data = new Buffer();
        data.writeUtf8("OSP:OSD");
        // The value 0 follows the code directly, giving the payload OSP:OSD0 with no separator.
        data.writeUtf8("0");
        return data.readByteString();
    }

    @Override
    public String toString() {
        return "HideOsd";
    }
}
