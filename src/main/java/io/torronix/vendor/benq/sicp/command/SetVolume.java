/*
 * Set command for the internal speaker volume. A value from 0 to 100 is checked at construction
 * and encoded after codes 0x73 and 0x35. GetVolume reads it back.
 */
package io.torronix.vendor.benq.sicp.command;

import io.torronix.vendor.benq.sicp.Command;
import io.torronix.vendor.benq.sicp._CommandCodes;
import io.torronix.vendor.benq.sicp.util.Validation;

import okio.ByteString;

public final class SetVolume extends Command {

    public final int volume;

    /**
     * Sets volume of the internal speaker
     */
    public SetVolume(
            /**
     * Volume level: 00 to 64 (0 – 100%)
     */
            int volume
    ) {
        this.volume = volume;
        // Same 0 to 100 inclusive bound that VolumeReport enforces, so any value this command
        // accepts can also be reported.
        Validation.checkRange(volume, 0, 100, "volume");
    }

    @Override
    public ByteString encode() {
        // The volume goes in as the data argument; for example, 50 is passed as 50.
        return _CommandCodes.encodeCommand(ByteString.Companion, (byte)0x73, (byte)0x35, this.volume);
    }

    @Override
    public String toString() {
        return "SetVolume(volume=" + this.volume + ")";
    }

}
