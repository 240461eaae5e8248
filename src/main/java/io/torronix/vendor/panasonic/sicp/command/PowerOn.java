/*
 * Encodes the stateless power-on command as the UTF-8 text PON; it carries no parameters, so one
 * shared instance is used.
 */
package io.torronix.vendor.panasonic.sicp.command;

import io.torronix.vendor.panasonic.sicp.Command;

import okio.ByteString;

public final class PowerOn extends Command {
    public static final PowerOn instance = new PowerOn();

    private PowerOn() {}

    @Override
    public ByteString toCommandBytes() {
        return ByteString.encodeUtf8("PON");
    }

    @Override
    public String toString() {
        return "PowerOn";
    }
}
