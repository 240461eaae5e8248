/*
 * Contract for sending text commands to the middleware and awaiting its connection.
 */
package io.torronix.vendor.vestel.middleware

internal interface MiddlewareManager {

    suspend fun sendCommand(command: String): String
    suspend fun waitForConnection(timeout: Int)
}
