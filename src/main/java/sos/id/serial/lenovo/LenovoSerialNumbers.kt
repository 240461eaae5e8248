/*
 * Reads the serial from a system property and falls back to the serial numbers from the injected
 * factory when the property is missing, empty or fails to read. canRead applies the same two-step
 * check without building a SerialNumber.
 */
package sos.id.serial.lenovo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.android.hidden.os.SystemPropertiesH
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers
import sos.id.serial.android.AndroidSerialNumbers_Factory

/**
 * [SerialNumbers] for Lenovo
 */
class LenovoSerialNumbers(
    private val android: AndroidSerialNumbers_Factory
) : SerialNumbers {

    override suspend fun await(): SerialNumber {
        return awaitLenovoSerial() ?: android.get().await()
    }

    override suspend fun canRead(): Boolean {
        // Unlike awaitLenovoSerial, this property read runs on the caller's dispatcher.
        return runCatching { SystemPropertiesH.getProperty(SERIAL_PROPERTY) }
            .getOrNull()
            ?.takeIf { it.isNotEmpty() } != null
            || android.get().canRead()
    }

    private suspend fun awaitLenovoSerial(): SerialNumber? {
        // Any exception or empty value yields null, which makes await fall back.
        return withContext(Dispatchers.IO) {
            runCatching { SystemPropertiesH.getProperty(SERIAL_PROPERTY) }
                .getOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.let(::SerialNumber)
        }
    }

    companion object {
        private const val SERIAL_PROPERTY = "ro.lenovosn2"
    }
}
