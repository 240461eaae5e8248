/*
 * Encodes a command that turns the open-port platform standby on or off by writing OPF:STB
 * followed by 1 when enabled and 0 otherwise. The static block creates a shared enabled instance,
 * and the public constructor can build either state.
 */
package io.torronix.vendor.panasonic.sicp.command;

import io.torronix.vendor.panasonic.sicp.Command;

import okio.Buffer;
import okio.ByteString;

public final class SetOpenPortPlatformStandby extends Command {
    public static final Companion Companion;
    public static final SetOpenPortPlatformStandby enabledCommand;
    public final boolean enabled;

    public SetOpenPortPlatformStandby(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public ByteString toCommandBytes() {
        Buffer data = new Buffer();
        data.writeUtf8("OPF:STB");
        data.writeUtf8(this.enabled ? "1" : "0");
        return data.readByteString();
    }

    @Override
    public String toString() {

        return "SetOpenPortPlatformStandby(enabled=" + this.enabled + ")";
    }

    static {
        Companion = new Companion();
        // This shared instance is built with true, so its payload is OPF:STB1.
        enabledCommand = new SetOpenPortPlatformStandby(true);
        new SetOpenPortPlatformStandby(false);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
