/*
 * Reads the serial number by sending GETSERIALNO through the subclass's sendCommand and trimming
 * the reply.
 */
package io.torronix.vendor.vestel.middleware

internal abstract class BaseMiddlewareManager : MiddlewareManager {

    // get serial number
    suspend fun getSerialNumber(): String? {
        val result = sendCommand("GETSERIALNO")
        val formattedResult = result.removeSuffix(MiddlewareServiceClient.AWAITED_RESPONSE_SUFFIX)
        // NACK, the no-file message, or any reply containing a space yields null.
        return if (formattedResult == "NACK" || formattedResult == MiddlewareServiceClient.NO_FILE_RESPONSE || formattedResult.contains(' ')) {
            null
        } else {
            formattedResult
        }
    }
}
