/*
 * Reads the serial number from the XBH middleware on the IO dispatcher, waiting for its connection
 * first and throwing InvalidSerialNumberException when it returns null.
 */
package sos.id.serial.benq

import io.torronix.vendor.xbh.middleware.MiddlewareManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers

/**
 * Returns a [SerialNumber] from [MiddlewareManager.getSerialNumber].
 */
class XbhSerialNumbers(
    private val xbh: MiddlewareManager,
) : SerialNumbers {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * withContext moves both middleware calls off the caller's dispatcher.
     */
    override suspend fun await(): SerialNumber = withContext(dispatcher) {
        xbh.waitForConnection(2_000)
        val serial = xbh.getSerialNumber() ?: throw InvalidSerialNumberException()
        SerialNumber(serial)
    }

    override suspend fun canRead(): Boolean = true
}
