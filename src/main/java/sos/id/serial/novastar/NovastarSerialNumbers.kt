/*
 * Reads the device serial number from the Novastar system SDK and throws
 * InvalidSerialNumberException when the SDK returns null.
 */
package sos.id.serial.novastar

import io.torronix.vendor.novastar.systemsdk.NovastarSystemSdk
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers

class NovastarSerialNumbers(
	private val systemSdk: NovastarSystemSdk,
) : SerialNumbers {
	override suspend fun await(): SerialNumber {
		return SerialNumber(
			systemSdk.serialNumber()
				?: throw InvalidSerialNumberException()
		)
	}

	/**
	 * Readability is decided by awaiting the SDK's isSupported result.
	 */
	override suspend fun canRead(): Boolean = systemSdk.isSupported.await()
}
