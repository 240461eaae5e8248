/*
 * Runs one ADB connection over a TCP endpoint on three single threads: writes, connect and cancel
 * steps on the writer, blocking reads on the reader, and listener callbacks on a third thread, so
 * callbacks arrive in order and never hold up I/O. connect sends a CNXN built from the current
 * spec, queues listener.onClosed and starts the read loop, while send queues further writes behind
 * it. The read loop pauses after an STLS message until StartTls wraps the endpoint and resubmits
 * it. Errors from any thread go through fail, whose first Cancel closes the endpoint, reports
 * onFailure and shuts the executors down.
 */
package sos.adb.socket

import java.io.IOException
import java.net.URI
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import javax.net.ssl.SSLContext
import okio.ByteString
import sos.adb.AdbClient
import sos.adb.AdbSocket
import sos.adb.AdbSocketListener
import sos.adb.Endpoint
import sos.adb.EventListener
import sos.adb.net.TcpEndpoint
import sos.adb.protocol.AdbMessage
import sos.adb.protocol.ConnectionSpec
import sos.adb.protocol.ConnectionSpecs
import sos.adb.protocol.SystemIdentity
import adb.socket.threads.SocketThreadFactory

class RealAdbSocket(val uri: URI, val listener: AdbSocketListener) : AdbSocket {

    private val listenerExecutor = Executors.newSingleThreadExecutor(SocketThreadFactory(0, this))
    /**
     * One thread runs Connect, Send and Cancel in the order they were submitted, so a Send queued
     * after connect finds the endpoint set up; cancelCause is only touched on this thread.
     */
    internal val writeExecutor = ScheduledThreadPoolExecutor(1, SocketThreadFactory(1, this))
    private val readExecutor = Executors.newSingleThreadExecutor(SocketThreadFactory(2, this))
    /**
     * One instance is reused: StartTls resubmits it after the loop has exited for STLS.
     */
    private val reader: Runnable = StartRead()

    private lateinit var endpoint: TcpEndpoint
    @Volatile private var stopped = false
    /**
     * Local spec, starting from hostSpec; Connect keeps its version and maxPayload and swaps in
     * the client's identity, and readMessage checks incoming frames against it.
     */
    @Volatile private var connectionSpec: ConnectionSpec = ConnectionSpecs.hostSpec
    /**
     * Its maxPayload bounds outgoing payloads in writeMessage, and RealAdbStreamFactory reads its
     * identity's features.
     */
    @Volatile internal var defaultConnectionSpec: ConnectionSpec = ConnectionSpecs.deviceSpec
    /** Set once by whoever releases the socket, so it is terminated only once. */
    @Volatile var closed = false
    @Volatile private var eventListener: EventListener = EventListener.NONE
    /**
     * Null until the first Cancel runs; later Cancels see it set and do nothing, so closing and
     * onFailure happen once.
     */
    private var cancelCause: Throwable? = null

    /**
     * Queued on the writer thread rather than run here, so the cancel is ordered after writes
     * already pending.
     */
    internal fun fail(e: Exception) {
        writeExecutor.submit(Cancel(e))
    }

    /** Closes the socket; the listener's onFailure gets [cause], or "canceled" without one. */
    fun terminate(cause: Exception?) {
        writeExecutor.submit(Cancel(cause))
    }

    /** This side's spec, sent in CNXN: its version and maxPayload govern reads. */
    val localInfo: ConnectionSpec get() = connectionSpec

    /** The spec the peer sent in its CNXN: its maxPayload limits writes. */
    val remoteInfo: ConnectionSpec get() = defaultConnectionSpec

    internal fun connect(client: AdbClient) {
        writeExecutor.submit(
            Connect(
                client.transports,
                client.identity,
                client.eventListenerFactory.create(this),
                client.timeoutMillis,
            )
        )
    }

    fun send(message: AdbMessage) {
        writeExecutor.submit(Send(message))
    }

    /**
     * Paired with the synchronized read in Connect so the spec is read and replaced under the same
     * lock.
     */
    @Synchronized
    internal fun setConnectionSpec(value: ConnectionSpec) {
        connectionSpec = value
    }

    override fun toString() = "AdbSocket($uri)"

    private inner class Connect(
        val endpointFactories: Map<String, Endpoint.Factory<TcpEndpoint>>,
        val systemIdentity: SystemIdentity,
        val eventListener: EventListener,
        val port: Int,
    ) : Runnable {
        override fun run() {
            try {
                this@RealAdbSocket.eventListener = eventListener
                val endpointFactory = endpointFactories[uri.scheme] ?:
                    error("No endpoint factory registered for protocol ${uri.scheme}.")
                endpoint = endpointFactory.connect(uri, port)
                // Keeps the current version and maxPayload and only replaces the identity.
                val spec = synchronized(this@RealAdbSocket) { connectionSpec }
                    .let { ConnectionSpec(it.version, it.maxPayload, systemIdentity) }
                setConnectionSpec(spec)
                writeMessage(AdbMessage.connect(spec))
                // Queued before the reader starts and on the same executor as onMessage, so the
                // listener sees onClosed ahead of any message; AdbStreamFactoryProvider needs this
                // to have its factory registered before onMessage looks it up.
                listenerExecutor.submit {
                    try {
                        listener.onClosed(this@RealAdbSocket)
                    } catch (e: Exception) {
                        fail(RuntimeException("Failure in listener", e))
                    }
                }
                readExecutor.submit(reader)
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    private inner class Send(val message: AdbMessage) : Runnable {
        override fun run() {
            try {
                writeMessage(message)
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    private inner class StartRead() : Runnable {
        override fun run() {
            var waitingForTls = false
            // read loop
            try {
                // Ends after STLS or once Cancel sets stopped; a read blocked on a closed endpoint
                // throws, and the resulting fail finds cancelCause set and does nothing.
                while (!waitingForTls && !stopped) {
                    val message = readMessage()
                    when (message.command) {
                        // STLS: reading resumes once TLS has been started
                        0x534c5453 -> waitingForTls = true
                        else -> Unit
                    }
                    // Each message, STLS included, is handed to the listener in arrival order.
                    listenerExecutor.submit {
                        try {
                            listener.onMessage(this@RealAdbSocket, message)
                        } catch (e: Exception) {
                            fail(RuntimeException("Failure in listener", e))
                        }
                    }
                }
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    internal inner class StartTls(val sslContext: SSLContext) : Runnable {
        override fun run() {
            try {
                endpoint.startTls(sslContext)
                // readMessage prefers tlsSource once the endpoint provides it, so the resumed loop
                // reads through TLS.
                readExecutor.submit(reader)
            } catch (e: ClassCastException) {
                error("Endpoint doesn't support TLS: $endpoint")
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    private inner class Cancel(val cause: Exception?) : Runnable {
        override fun run() {
            if (cancelCause == null) {
                // With no cause the listener gets a RuntimeException with the message "canceled".
                val error = this.cause ?: RuntimeException("canceled")
                this@RealAdbSocket.cancelCause = error
                // Closing the endpoint ends a read blocked on it, so the read thread stops too.
                stopped = true
                try {
                    if (::endpoint.isInitialized) endpoint.close()
                } catch (e: IOException) {
                    // Ignored: the socket is going away.
                }
                listenerExecutor.submit {
                    try {
                        listener.onFailure(this@RealAdbSocket, error)
                    } catch (e: Exception) {
                        fail(RuntimeException("Failure in listener", e))
                    }
                }
                // shutdown still runs tasks already queued, so the onFailure callback submitted
                // above is delivered.
                writeExecutor.shutdown()
                listenerExecutor.shutdown()
                readExecutor.shutdown()
            }
        }
    }

    private fun readMessage(): AdbMessage {
        val source = endpoint.tlsSource ?: endpoint.source
        // from version 0x01000001 on, a zero checksum is not verified
        val skipChecksum = connectionSpec.version >= 0x01000001
        val message = AdbMessage.Builder()
        message.command = source.readIntLe()
        message.arg0 = source.readIntLe()
        message.arg1 = source.readIntLe()
        message.dataLength = source.readIntLe()
        message.checksum = source.readIntLe()
        message.magic = source.readIntLe()
        val maxPayload = connectionSpec.maxPayload
        // Checked before the payload is read, so the read size is bounded; with maxPayload 4096 a
        // length of 5000 or -1 fails here.
        require(message.dataLength in 0..maxPayload) {
            "data exceeds maximum size of $maxPayload bytes.\n$message"
        }
        message.payload = if (message.dataLength == 0) ByteString.EMPTY
        else source.readByteString(message.dataLength.toLong())
        message.skipChecksum = skipChecksum
        // The magic must be the bitwise NOT of the command: WRTE 0x45545257 needs magic
        // 0xBAABADA8.
        require(message.command == message.magic.inv()) { "Magic mismatch.\n$message" }
        require(message.payload.size == message.dataLength) { "Length mismatch.\n$message" }
        // Verified unless checksums are skipped and the header carries zero; the sum treats bytes
        // as unsigned, so payload 0x01 0xFF gives 1 + 255 = 256.
        if (!message.skipChecksum || message.checksum != 0) {
            var actualChecksum = 0
            for (i in 0 until message.payload.size) {
                actualChecksum += message.payload[i].toInt() and 0xff
            }
            require(actualChecksum == message.checksum) { "Checksum mismatch.\n$message" }
        }
        val instance = AdbMessage(
            message.command,
            message.arg0,
            message.arg1,
            message.dataLength,
            message.checksum,
            message.magic,
            message.payload
        )
        // Runs on the reader thread after all checks pass, so only frames that passed the checks
        // are reported.
        eventListener.onMessageReceived(this, instance)
        return instance
    }

    private fun writeMessage(message: AdbMessage) {
        // Reported before any bytes are written, so it fires even if the write then fails.
        eventListener.onMessageSent(this, message)
        val sink = endpoint.tlsSink ?: endpoint.sink
        // The header is flushed on its own; a payload follows only when dataLength is non-zero and
        // must fit the peer's maxPayload.
        message.writeHeader(sink)
        sink.flush()
        if (message.dataLength != 0) {
            val maxPayload = defaultConnectionSpec.maxPayload
            check(message.payload.size <= maxPayload) {
                "data exceeds maximum size of $maxPayload bytes: ${message.header}"
            }
            sink.write(message.payload)
            sink.flush()
        }
    }

}
