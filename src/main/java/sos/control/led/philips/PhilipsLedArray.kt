/*
 * Turns an ARGB colour into a Philips SICP LED-strip command and requires it to succeed.
 */
package sos.control.led.philips

import dev.zacsweers.metro.Inject
import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.command.SetLedStrip
import sos.control.led.LedArray

@Inject
class PhilipsLedArray(
	private val sicp: PhilipsSicp,
) : LedArray {

	override suspend fun setColor(color: Int) {
		val colorRgb = color and 0x00ffffff
		val colorA = color ushr 24

		// Any nonzero alpha is forced to fully opaque, so 0x40FF0000 is sent as 0xFFFF0000; alpha
		// 0 or black sends OFF.
		val command =
			if (colorA > 0 && colorRgb != 0x000000)
				SetLedStrip(0xff000000.toInt() or colorRgb)
			else
				SetLedStrip.OFF

		sicp.execute(command)!!.assertSuccess("set led strip")
	}


	override fun canSetColor() = true
}
