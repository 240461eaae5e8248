/*
 * Opens a socket connection and runs one request/response Exchange on it at a time. newExchange
 * checks state, connects, has the communicator build a codec and records the Exchange; messageDone
 * clears it once both halves are reported done. All flags change under the lock, and any error
 * from a finished exchange or from release passes through timeoutIfExpired.
 */
package io.torronix.sicp.connection

import io.torronix.sicp.Communicator
import io.torronix.sicp.Connector
import io.torronix.sicp.socket.SocketConnection
import okio.AsyncTimeout
import okio.BufferedSink
import okio.BufferedSource
import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

internal class Transmitter(
    private val connector: Connector,
    private val communicator: Communicator
) {

    /**
     * Any other code that synchronizes on the same connector also excludes these state changes.
     */
    private val lock = connector

    private var exchange: Exchange? = null

    private var requestDone = false
    private var responseDone = false
    private var released = false

    private val timeout = object : AsyncTimeout() {
        @Throws(IOException::class)
        override fun timedOut() {
            cancel()
        }
    }.apply {
        // In Okio a zero timeout means no timeout.
        timeout(0, TimeUnit.MILLISECONDS)
    }

    fun messageDone(
        exchange: Exchange,
        requestDone: Boolean,
        responseDone: Boolean,
        e: IOException?
    ): IOException? {
        var release: Boolean
        synchronized(lock) {
            // Reports for an exchange that is not the current one change nothing, and the error is
            // returned as given.
            if (this.exchange != exchange) return e

            release = false
            if (requestDone && !this.requestDone) {
                this.requestDone = true
                release = true
            }
            if (responseDone && !this.responseDone) {
                this.responseDone = true
                release = true
            }
            // Release happens only on the call that completes the second half. For example,
            // requestDone=true alone just sets that flag and returns e. A later responseDone=true
            // clears the exchange and runs timeoutIfExpired, and repeating either call returns e.
            if (this.requestDone && this.responseDone && release) {
                this.exchange = null
                release = true
            } else {
                release = false
            }
        }

        return if (release) {
            timeoutIfExpired(e)
        } else e
    }

    @Throws(IOException::class)
    private fun connect(connectTimeout: Int, readTimeout: Int, writeTimeout: Int, endpoint: InetSocketAddress): SocketConnection {
        val connection = synchronized(lock) {
            connector.createConnection()
        }
        // On failure the socket is closed and the streams are cleared before the original
        // IOException is rethrown.
        try {
            val streams = connection.connectImpl(connectTimeout, readTimeout, writeTimeout, endpoint)
            connection.source = streams.first
            connection.sink = streams.second
        } catch (e: IOException) {
            // Close quietly: only runtime failures of close() propagate.
            val socket = connection.socket
            if (socket != null) {
                try {
                    socket.close()
                } catch (rethrown: RuntimeException) {
                    throw rethrown
                } catch (ignored: Exception) {
                }
            }
            connection.socket = null
            connection.source = null
            connection.sink = null
            throw e
        }
        synchronized(lock) { }
        return connection
    }

    private fun barrier() {
        synchronized(lock) { }
    }

    fun timeoutIfExpired(thrown: IOException?): IOException? {
        var thrown = thrown
        var needsEarlyThrow: Boolean
        synchronized(lock) {
            needsEarlyThrow = released && exchange == null
        }
        // This requires a released transmitter with no open exchange and exit() reporting that the
        // timeout fired; the original error becomes the cause.
        if (needsEarlyThrow && timeout.exit()) {
            val interrupted = InterruptedIOException("timeout")
            if (thrown != null) {
                interrupted.initCause(thrown)
            }
            thrown = interrupted
        }
        return thrown

    }

    /**
     * Returns a new exchange to carry a new request and response.
     */
    @Throws(IOException::class)
    fun newExchange(connectTimeout: Int, readTimeout: Int, writeTimeout: Int, address: InetSocketAddress): Exchange {
        synchronized(lock) {
            check(!released) { "released" }
            // The previous exchange must be cleared by messageDone first.
            check(!(exchange != null)) { "cannot make a new request because the previous response is still open: " + "please call response.close()" }
        }

        barrier()
        // Building the address from host and port makes InetSocketAddress try resolution again.
        val endpoint = if (address.isUnresolved) InetSocketAddress(address.hostName, address.port) else address

        barrier()
        val connection = connect(connectTimeout, readTimeout, writeTimeout, endpoint)
        val source: BufferedSource = connection.source!!
        val sink: BufferedSink = connection.sink!!
        val codec: ExchangeCodec = communicator.createExchangeCodec(connection, source, sink)

        val result = Exchange(this, codec)
        // Both flags are reset so that messageDone tracks the new exchange from scratch.
        synchronized(lock) {
            exchange = result
            requestDone = false
            responseDone = false
            return result
        }
    }

    /**
     * If an exchange is still open, the timeout check is repeated when the last messageDone clears
     * it.
     */
    fun release(e: IOException?): IOException? {
        synchronized(lock) {
            released = true
        }
        return timeoutIfExpired(e)
    }
}
