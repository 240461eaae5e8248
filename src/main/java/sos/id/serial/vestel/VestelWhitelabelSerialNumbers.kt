/*
 * Reads the serial on the IO dispatcher from a config file and falls back to the product.serial
 * system property when the file read throws IOException, then rejects an empty or "NA" value.
 */
package sos.id.serial.vestel

import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.android.hidden.os.SystemPropertiesH
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers

object VestelWhitelabelSerialNumbers : SerialNumbers {
	override suspend fun await(): SerialNumber = withContext(dispatcher) {
		val serial = try {
			serialFile.readText()
		} catch (e: IOException) {
			SystemPropertiesH.getProperty("product.serial")
		}
		// The value from either source is checked here, and a rejected value is passed into the
		// exception.
		if (serial == "" || serial == "NA") {
			throw InvalidSerialNumberException(serial)
		}
		SerialNumber(serial)
	}

	override suspend fun canRead(): Boolean = true

	//region Constants & Dependencies

	private val serialFile = File("/odm/etc/tvconfig/serialNo.txt")
	private val dispatcher = Dispatchers.IO

	//endregion
}
