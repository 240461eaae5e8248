/*
 * Encodes the stateless power-off command as the UTF-8 text POF; it carries no parameters, so one
 * shared instance is used.
 */
package io.torronix.vendor.panasonic.sicp.command;

import io.torronix.vendor.panasonic.sicp.Command;

import okio.ByteString;

public final class PowerOff extends Command {
    public static final PowerOff instance = new PowerOff();

    private PowerOff() {}

    @Override
    public ByteString toCommandBytes() {
        return ByteString.encodeUtf8("POF");
    }

    @Override
    public String toString() {
        return "PowerOff";
    }
}
