/*
 * Builds a two-byte power-save command from a mode checked against the bounds 1 and 4.
 */
package io.torronix.vendor.philips.sicp.command

import io.torronix.vendor.philips.sicp.Command
import io.torronix.vendor.philips.sicp.util.Validation
import okio.ByteString

class SetPowerSaveMode(powerSaveMode: Int) : Command() {

	val powerSaveMode = powerSaveMode

	init {
		Validation.requireInRange(powerSaveMode, 1, 4, "powerSaveMode")
	}

	/**
	 * The byte sent is the mode plus 3, so mode 1 sends 0x04 and mode 4 sends 0x07; toString shows
	 * the unshifted mode.
	 */
	override fun toByteString(): ByteString = ByteString.of(0xD2.toByte(), (powerSaveMode + 3).toByte())

	override fun toString(): String {
		return "SetPowerSaveMode(0x%02X)".format(powerSaveMode)
	}
}
