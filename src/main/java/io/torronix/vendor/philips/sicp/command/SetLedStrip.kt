/*
 * Builds the LED strip command: 0 turns the strip off, and any other value is sent as its red,
 * green and blue bytes.
 */
package io.torronix.vendor.philips.sicp.command

import io.torronix.vendor.philips.sicp.Command
import okio.ByteString

class SetLedStrip(val color: Int) : Command() {

	override fun toByteString(): ByteString = when (color) {
		0x00 -> ByteString.of(0xF3.toByte(), 0x00, 0x00, 0x00, 0x00)
		else -> ByteString.of(
			0xF3.toByte(),
			0x01,
			(color shr 16 and 0xFF).toByte(),
			(color shr 8 and 0xFF).toByte(),
			(color and 0xFF).toByte(),
		)
	}

	override fun toString(): String {
		return "SetLedStrip(0x%08X)".format(color)
	}

	companion object {
		val OFF = SetLedStrip(0x00)
	}
}
