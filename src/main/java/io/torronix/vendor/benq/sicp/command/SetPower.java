/*
 * Set command for the power supply. The value is range-checked at construction and encoded after
 * codes 0x73 and 0x21 via encodeCommand.
 */
package io.torronix.vendor.benq.sicp.command;

import io.torronix.vendor.benq.sicp.Command;
import io.torronix.vendor.benq.sicp._CommandCodes;
import io.torronix.vendor.benq.sicp.util.Validation;

import okio.ByteString;

public final class SetPower extends Command {

    public final int power;

    /**
     * Power supply
     */
    public SetPower(
            /**
     * ON: 01
     * <p>
     * STANDBY: 03
     */
            int power
    ) {
        this.power = power;
        // Accepts 0 through 3 inclusive; any other value is stopped here, so an instance never
        // holds an out-of-range power.
        Validation.checkRange(power, 0, 3, "power");
    }

    @Override
    public ByteString encode() {
        // The stored value becomes the data argument of encodeCommand.
        return _CommandCodes.encodeCommand(ByteString.Companion, (byte)0x73, (byte)0x21, this.power);
    }

    @Override
    public String toString() {
        return "SetPower(power=" + this.power + ")";
    }

}
