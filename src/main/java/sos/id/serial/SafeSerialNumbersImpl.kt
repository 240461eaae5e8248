/*
 * Makes await throw InvalidSerialNumberException when the delegate's serial is in
 * invalidSerialNumbers; canRead is delegated unchanged.
 */
package sos.id.serial

internal class SafeSerialNumbersImpl(
    private val numbers: SerialNumbers,
) : SerialNumbers by numbers {
    override suspend fun await(): SerialNumber = numbers.await().also { serial ->
        if (serial.value in invalidSerialNumbers) throw InvalidSerialNumberException(serial.value)
    }
}
