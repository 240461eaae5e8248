/*
 * Encodes a command that sets the remote-control level by writing OSP:RCM followed by the level as
 * decimal digits. The constructor checks the level against 3, and the static block prebuilds
 * shared instances for levels 0 and 3.
 */
package io.torronix.vendor.panasonic.sicp.command;

import io.torronix.vendor.panasonic.sicp.Command;
import io.torronix.vendor.panasonic.sicp.util.Validation;

import okio.Buffer;
import okio.ByteString;

public final class SetRemoteControl extends Command {
    public static final Companion Companion;
    public static final SetRemoteControl levelOff;
    public static final SetRemoteControl levelMax;
    public final int level;

    public SetRemoteControl(int level) {
        this.level = level;
        Validation.checkRange(level, 3, "level");
    }

    @Override
    public ByteString toCommandBytes() {
        Buffer data = new Buffer();
        data.writeUtf8("OSP:RCM");
        // String.valueOf gives plain decimal text, so level 2 yields OSP:RCM2.
        data.writeUtf8(String.valueOf(this.level));
        return data.readByteString();
    }

    @Override
    public String toString() {
        return "SetRemoteControl(level=" + this.level + ")";
    }

    static {
        Companion = new Companion();
        levelOff = new SetRemoteControl(0);
        levelMax = new SetRemoteControl(3);
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
