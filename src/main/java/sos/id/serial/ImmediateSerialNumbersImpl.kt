package sos.id.serial

import kotlinx.coroutines.withTimeout

/**
 * Fails when the serial number is not available within [timeout].
 */
internal class ImmediateSerialNumbersImpl(
    val numbers: SerialNumbers,
    val timeout: Long,
) : SerialNumbers by numbers {
    /**
     * The timeout is in milliseconds; on expiry a TimeoutCancellationException is thrown.
     * canRead is delegated unchanged.
     */
    override suspend fun await(): SerialNumber = withTimeout(timeout) { numbers.await() }
}
