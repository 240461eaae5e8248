/*
 * Reads ro.product.version and normalizes it: keeps the text from the first "_FB" on without the
 * underscore, uses FB01.01 when the result is blank, and maps full-width characters to ASCII.
 */
package sos.device.info.firmware

import sos.extra.sysprops.SystemProperties

/**
 * Detect the firmware version.
 */
class PhilipsFirmware(
	private val sysprops: SystemProperties
) : Firmware {

	override suspend fun get(): String {
		return normalizeFirmware(
			sysprops["ro.product.version"])
	}

	companion object {
		fun normalizeFirmware(
			firmware: String
		): String {
			var result = firmware.let {
				val startFbIndex = it.indexOf("_FB")
				if (startFbIndex == -1) {
					it
				} else {
					// For example, "ABC_FB02.03" becomes "FB02.03".
					it.substring(startFbIndex + 1)
				}
			}.let {
				it.ifBlank { "FB01.01" }
			}
			// Full-width characters are converted to their ASCII counterparts
			for (i in result.indices) {
				val c = result[i]
				// Only strings that contain a full-width character are rebuilt.
				if (c.toInt() in 0xFF01..0xFF5E) {
					return buildString {
						for (j in result.indices) {
							val c = result[j]
							if (c.toInt() in 0xFF01..0xFF5E) {
								// Shifting by 0xFEE0 maps, for example, U+FF21 to 'A' (0x41).
								append(c - 0xFEE0)
							} else {
								append(c)
							}
						}
					}
				}
			}
			return result
		}
	}
}
