/*
 * Set command for brightness. The value is range-checked once at construction and then stored
 * immutably. encode passes it as the data argument after codes 0x73 and 0x24.
 */
package io.torronix.vendor.benq.sicp.command;

import io.torronix.vendor.benq.sicp.Command;
import io.torronix.vendor.benq.sicp._CommandCodes;
import io.torronix.vendor.benq.sicp.util.Validation;

import okio.ByteString;

public final class SetBrightness extends Command {

    public final int brightness;

    /**
     * Sets brightness via backlight of LCD panel
     */
    public SetBrightness(
            /**
     * Backlight of LCD panel: 00 to 64 (0 – 100%)
     */
            int brightness
    ) {
        this.brightness = brightness;
        // Bounds are 0 to 100 inclusive, so 0 and 100 pass and 101 is rejected before encode can
        // ever send it.
        Validation.checkRange(brightness, 0, 100, "brightness");
    }

    @Override
    public ByteString encode() {
        // Unlike the query commands, which pass a fixed 0x00, this passes the stored value as the
        // data argument.
        return _CommandCodes.encodeCommand(ByteString.Companion, (byte)0x73, (byte)0x24, this.brightness);
    }

    @Override
    public String toString() {
        return "SetBrightness(brightness=" + this.brightness + ")";
    }

}
