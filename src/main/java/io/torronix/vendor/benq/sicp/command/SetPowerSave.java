/*
 * Set command for power-save mode. A mode from 0 to 3 is validated at construction and encoded
 * after codes 0x73 and 0xa9. GetPowerSave reads the setting back through 0xd9.
 */
package io.torronix.vendor.benq.sicp.command;

import io.torronix.vendor.benq.sicp.Command;
import io.torronix.vendor.benq.sicp._CommandCodes;
import io.torronix.vendor.benq.sicp.util.Validation;

import okio.ByteString;

public final class SetPowerSave extends Command {

    public final int mode;

    /**
     * Set power save mode
     */
    public SetPowerSave(
            /**
     * Mode:
     * * Off: 00
     * * High: 01
     * * Medium: 02
     * * Low: 03
     */
            int mode
    ) {
        this.mode = mode;
        // Inclusive bounds 0 to 3 cover exactly the four documented modes; 4 is rejected.
        Validation.checkRange(mode, 0, 3, "mode");
    }

    @Override
    public ByteString encode() {
        // The mode is passed unchanged as the data argument, so mode 2 becomes data 2.
        return _CommandCodes.encodeCommand(ByteString.Companion, (byte)0x73, (byte)0xa9, this.mode);
    }

    @Override
    public String toString() {
        return "SetPowerSave(mode=" + this.mode + ")";
    }

}
