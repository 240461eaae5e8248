package sos.id.serial

import kotlinx.coroutines.withTimeout

/**
 * Fails when the serial number is not available within [timeout].
 */
internal class ImmediateSerialNumbersImpl(
    private val numbers: SerialNumbers,
    private val timeout: Long,
) : SerialNumbers by numbers {
    /**
     * The timeout is in milliseconds; on expiry a TimeoutCancellationException is thrown.
     * checkRequirement is delegated unchanged.
     */
    override suspend fun fetchSerial(): SerialNumber = withTimeout(timeout) { numbers.fetchSerial() }
}
