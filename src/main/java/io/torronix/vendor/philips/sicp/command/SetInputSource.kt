/*
 * Builds the five-byte input-source command: 0xAC, the source number, then three zero bytes.
 */
package io.torronix.vendor.philips.sicp.command

import io.torronix.vendor.philips.sicp.Command
import io.torronix.vendor.philips.sicp.util.Validation
import okio.ByteString

class SetInputSource(val inputSource: Int) : Command() {

	init {
		// Out-of-range values fail at construction, so toByteString can narrow the value to a byte
		// without loss.
		Validation.requireInRange(inputSource, 0, 0x1C, "inputSource")
	}

	override fun toByteString() = ByteString.of(0xAC.toByte(), inputSource.toByte(), 0x00, 0x00, 0x00)

	override fun toString(): String {
		return "SetInputSource(0x%02X)".format(inputSource)
	}
}
