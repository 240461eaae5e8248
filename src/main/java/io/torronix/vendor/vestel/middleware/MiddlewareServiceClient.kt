/*
 * Sends text commands to the middleware service over the bound connection, one at a time, and
 * turns null, error-prefixed or failed replies into exceptions. Binding starts on construction,
 * and waitForConnection can bind again and poll until the service is connected.
 */
package io.torronix.vendor.vestel.middleware

import android.os.RemoteException
import android.os.SystemClock

import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import timber.log.Timber

internal class MiddlewareServiceClient(
    private val connection: MiddlewareConnection
) : BaseMiddlewareManager() {

    init {
        connection.bind()
    }

    private val dispatcher = Dispatchers.IO
    /**
     * Serializes calls so only one command is in flight on the service at a time.
     */
    private val mutex = Mutex()
    private val vestelService get() = connection.getService()

    internal companion object {

        internal val counter = AtomicInteger()
        const val NO_FILE_RESPONSE = "Cannot open the file."
        const val AWAITED_RESPONSE_SUFFIX = "#*"
    }

    /// PRIVATE

    private fun String.isErrorResponse(): Boolean =
        startsWith("Invalid") || startsWith("Missing")

    /// PUBLIC

    override suspend fun waitForConnection(timeout: Int) {
        if (connection.isConnected()) {
            return
        }

        connection.bind()
        val endMillis = SystemClock.elapsedRealtime() + timeout
        // Polls every 100 ms, so a timeout of 1000 gives about ten checks before TimeoutException.
        while (SystemClock.elapsedRealtime() < endMillis) {
            delay(100)
            if (connection.isConnected()) {
                return
            }
        }

        throw TimeoutException()
    }

    override suspend fun sendCommand(command: String): String = withContext(dispatcher) {
        try {
            Timber.v("Command [$command]")

            val response = mutex.withLock {
                vestelService.sendCustomUartCommand(command)
            }?.removeSuffix(AWAITED_RESPONSE_SUFFIX) ?: error("Timeout")
            if (response.isErrorResponse()) error(response)
            Timber.v("Response[$response]")
            response
        }
        catch (e: RemoteException) {
            // Remote failures reach callers as a RuntimeException wrapping the cause.
            throw RuntimeException(e)
        }
    }
}
