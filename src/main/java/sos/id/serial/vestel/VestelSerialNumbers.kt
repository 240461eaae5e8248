/*
 * Reads the serial from the Vestel middleware after waiting for its connection, and wraps any
 * exception in InvalidSerialNumberException.
 */
package sos.id.serial.vestel

import io.torronix.vendor.vestel.middleware.BaseMiddlewareManager
import io.torronix.vendor.vestel.middleware.MiddlewareManager
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers

internal class VestelSerialNumbers(
	private val vestel: MiddlewareManager,
) : SerialNumbers {
	override suspend fun await(): SerialNumber {
		return try {
			// The connection wait must finish before the serial is queried, and an exception from
			// it is wrapped too.
			vestel.waitForConnection(5_000)
			// A failed cast to BaseMiddlewareManager or a null serial also ends in the catch.
			SerialNumber(checkNotNull((vestel as BaseMiddlewareManager).getSerialNumber()))
		} catch (e: Exception) {
			throw InvalidSerialNumberException().initCause(e)
		}
	}

	override suspend fun canRead(): Boolean = true
}
