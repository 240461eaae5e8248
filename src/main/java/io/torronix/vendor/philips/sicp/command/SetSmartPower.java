package io.torronix.vendor.philips.sicp.command;

import io.torronix.vendor.philips.sicp.Command;
import io.torronix.vendor.philips.sicp.util.Validation;

import okio.ByteString;

/**
 * A command that sets the level to zero. It checks the value at construction and encodes a command
 * byte followed by the level byte.
 */
public final class SetSmartPower extends Command {

   // The level is always 0.
   public SetSmartPower() {
      // Validates the constant 0 against the range 0 to 3, so construction passes.
      Validation.checkArgumentInRange(0, 0, 3, "level");
   }

   @Override
   public final ByteString toByteString() {
      // Two bytes: the command byte, then the level byte, which here is 0.
      return ByteString.Companion.of(new byte[]{-35, (byte)0});
   }

   @Override
   public final String toString() {
      return "SetSmartPower(level=0)";
   }
}
