/*
 * Formats a command number as zero-padded decimal, so 7 gives 007 while 1234 keeps four digits.
 */
package io.torronix.vendor.panasonic.sicp

object _CommandCodes {

	@JvmStatic
	fun toCode(command: Int) = "%03d".format(command)
}
