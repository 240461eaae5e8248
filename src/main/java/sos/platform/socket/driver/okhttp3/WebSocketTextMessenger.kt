/*
 * Owns one OkHttp WebSocket and its ConnectionStatus. connect sets CONNECTING and opens the socket
 * with a listener built around this messenger and the receiver. sendText writes through that
 * socket. terminate publishes a terminal status, cancels the socket when asked, and clears the
 * reference in every case that passes its checks.
 */
package sos.platform.socket.driver.okhttp3

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.WebSocket
import sos.platform.socket.ConnectionStatus
import sos.platform.socket.v2.comm.TextReceiver
import timber.log.Timber
import timber.log.Tree

internal class WebSocketTextMessenger(val url: HttpUrl, val socketFactory: WebSocket.Factory) {

    /**
     * This is null before connect and after terminate, and sendText throws IllegalStateException
     * while it is null.
     */
    var socket: WebSocket? = null

    val statusFlow = MutableStateFlow<ConnectionStatus>(ConnectionStatus.INITIALIZED)

    /**
     * A per-process sequence number starting at 1, used in the log tag and in toString to tell
     * instances apart.
     */
    val id: Int = counter.incrementAndGet()
    val logger: Tree = Timber.tagged("WebSocket($id)")

    /**
     * The listener sets this with compareAndSet before calling terminate, so only one of the close
     * and failure callbacks terminates the messenger.
     */
    val terminated = AtomicBoolean(false)

    fun terminate(status: ConnectionStatus, cancelSocket: Boolean) {
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "#onTerminate($status, cancelSocket=$cancelSocket)")
        }
        // Only terminal statuses are accepted, and a repeat of the current status returns without
        // touching the socket.
        require(status.terminal) { "$status.terminal != true" }

        if (statusFlow.value == status) {
            return
        }

        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "Terminating...")
        }
        // should go first
        statusFlow.value = status

        // The finally clears the reference even if cancel throws, so later sendText calls fail on
        // the null check.
        try {
            if (cancelSocket) {
                socket?.cancel()
            }
        } finally {
            socket = null
        }
    }


    /** Opens the socket; the listener turns its callbacks into status changes and received text. */
    fun connect(receiver: TextReceiver) {
        // CONNECTING is set before the socket is created, so a status written by an early listener
        // callback is not overwritten by it.
        statusFlow.value = ConnectionStatus.CONNECTING
        val request = Request.Builder().url(url).build()
        socket = socketFactory.newWebSocket(request, WebSocketTextMessengerLowListener(this, receiver))
    }

    fun sendText(text: String) {
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "SEND TXT: $text")
        }
        checkNotNull(socket) { "socket == null" }.send(text)
    }

    override fun toString(): String {
        return "WebSocketTextMessenger($id)"
    }

    private companion object {

        private val counter = AtomicInteger(0)

    }


}
