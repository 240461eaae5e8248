package sos.control.screen.orientation.philips

import io.torronix.vendor.philips.sicp.Command
import okio.ByteString

/**
 * SICP command setting the display orientation of the OpS terminal.
 *
 * @param orientation rotation value sent to the display
 */
class SetDisplayOrientation(
	val orientation: Int,
): Command()
{
	override fun toByteString(): ByteString
	{
		// Orientation is cut to its low byte. For example, 2 gives 17 00 00 02 00 00 00 00; only 1
		// sets the third and fifth bytes.
		val bytes = byteArrayOf(
			0x17.toByte(),
			0x00,
			(if (orientation == 1) 0x01 else 0x00).toByte(),
			orientation.toByte(),
			(if (orientation == 1) 0x01 else 0x00).toByte(),
			0x00.toByte(),
			0x00.toByte(),
			0x00.toByte()
		)
		return ByteString.of(*bytes)
	}

	override fun toString(): String = "SetDisplayOrientation(0x" + "%02X".format(orientation) + ")"
}
