/*
 * Set command carrying a level from 0 to 6. The level is checked at construction and encoded after
 * codes 0x73 and 0x42 through encodeCommand.
 */
package io.torronix.vendor.benq.sicp.command;

import io.torronix.vendor.benq.sicp.Command;
import io.torronix.vendor.benq.sicp._CommandCodes;
import io.torronix.vendor.benq.sicp.util.Validation;

import okio.ByteString;

public final class SetIrControl extends Command {

    public final int level;

    /**
     * Locks the display to prevent access by others
     */
    public SetIrControl(
            /**
     * Value: 0 to 6.
     */
            int level
    ) {
        this.level = level;
        // Inclusive bounds: 0 and 6 pass, and 7 is rejected, so encode only ever sees a valid
        // level.
        Validation.checkRange(level, 0, 6, "level");
    }

    @Override
    public ByteString encode() {
        // The level travels as the data argument, in the same shape as the other 0x73 set
        // commands.
        return _CommandCodes.encodeCommand(ByteString.Companion, (byte)0x73, (byte)0x42, this.level);
    }

    @Override
    public String toString() {
        return "SetIrControl(level=" + this.level + ")";
    }

}
