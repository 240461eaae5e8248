/*
 * Fetches the device serial number from a HotelSystemManager, suspending until its API reports
 * ready before asking for the number.
 */
package sos.id.serial.hisense

import android.content.Context
import io.torronix.com.hisense.hotel.HotelSystemManager
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers

/**
 * [SerialNumbers] for Hisense
 */
class HisenseSerialNumbers(context: Context) : SerialNumbers {

    /**
     * The manager is built on first access, so constructing this class does not create it.
     */
    private val hotelSystemManager = lazy { HotelSystemManager(context) }

    override suspend fun await(): SerialNumber {
        hotelSystemManager.value.api.awaitReady()

        return SerialNumber(
            hotelSystemManager.value.api.getSerialNumber()
                ?: throw InvalidSerialNumberException()
        )
    }

    /**
     * Any failure, including a null serial, counts as unreadable.
     */
    override suspend fun canRead(): Boolean {
        return runCatching { await() }.isSuccess
    }
}
