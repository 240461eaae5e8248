/*
 * Set command for the switch-on status. A value from 0 to 2 is validated at construction and
 * encoded after codes 0x73 and 0xab through encodeCommand.
 */
package io.torronix.vendor.benq.sicp.command;

import io.torronix.vendor.benq.sicp.Command;
import io.torronix.vendor.benq.sicp._CommandCodes;
import io.torronix.vendor.benq.sicp.util.Validation;

import okio.ByteString;

public final class SetSwitchOnStatus extends Command {

    public final int switchOnStatus;

    /**
     * Switches on status
     */
    public SetSwitchOnStatus(
            /**
     * Switch on status:
     * * Off: 00
     * * Last: 01
     * * On: 02
     */
            int switchOnStatus
    ) {
        this.switchOnStatus = switchOnStatus;
        // Bounds 0 to 2 inclusive match the three documented states, so 3 or a negative value is
        // rejected before encode.
        Validation.checkRange(switchOnStatus, 0, 2, "switchOnStatus");
    }

    @Override
    public ByteString encode() {
        // The status is passed as the data argument without any mapping; for example, Last (1) is
        // encoded as 1.
        return _CommandCodes.encodeCommand(ByteString.Companion, (byte)0x73, (byte)0xab, this.switchOnStatus);
    }

    @Override
    public String toString() {
        return "SetSwitchOnStatus(switchOnStatus=" + this.switchOnStatus + ")";
    }

}
