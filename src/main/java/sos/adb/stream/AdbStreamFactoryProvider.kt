package sos.adb.stream

import androidx.collection.SparseArrayCompat
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import sos.adb.AdbSocket
import sos.adb.AdbSocketListener
import sos.adb.AdbStream
import sos.adb.AdbStreamListener
import sos.adb.protocol.AdbMessage
import sos.adb.socket.RealAdbSocket
import sos.extra.adb.manager.Connection

/**
 * Creates [AdbStream.Factory] for each [AdbSocket] and dispatches its [messages][AdbMessage] to the factory.
 */
internal abstract class AdbStreamFactoryProvider : AdbSocketListener {

    // values may be accessed from background thread
    private val factories = WeakHashMap<AdbSocket, AdbStream.Factory>(1)

    // connection state that receives the stream factory once a socket is ready
    protected abstract val state: MutableStateFlow<Connection>

    override fun onClosed(socket: AdbSocket) {
        // find the streams instance for the socket, or a new instance if not found,
        // add to the factories and send the updated connection to the client
        // while holding a lock to prevent multiple instances of RealAdbStreams
        // from being created for the connection
        val factory = synchronized(this) {
            factories.getOrPut(socket) { RealAdbStreamFactory(socket as RealAdbSocket) }
        }
        // Only replaces the state if it still belongs to this socket, so a callback from an older
        // socket can't overwrite a newer connection.
        state.update { connection ->
            if (connection.owns(socket)) Connection.Connected(socket, factory)
            else connection
        }
    }

    /**
     * Throws if onClosed has not yet registered a factory for this socket.
     */
    override fun onMessage(socket: AdbSocket, message: AdbMessage) {
        // get the streams instance associated with this connection
        val streamFactory = factories[socket] as RealAdbStreamFactory? ?:
            error("Missing stream factory: $socket")
        when (message.command) {
            // OKAY
            0x59414b4f -> {
                // arg1 is the local id given out by open; messages for unknown or already closed
                // ids are dropped.
                val stream = synchronized(streamFactory) { streamFactory.streams[message.arg1] }
                    ?: return

                stream.socketListener.onMessage(socket, message)
            }

            // WRTE
            0x45545257 -> {
                val stream = synchronized(streamFactory) { streamFactory.streams[message.arg1] }
                    ?: return

                stream.socketListener.onMessage(socket, message)
            }

            // CLSE
            0x45534c43 -> {
                val stream = synchronized(streamFactory) { streamFactory.streams[message.arg1] }
                    ?: return

                stream.socketListener.onMessage(socket, message)
            }

            // OPEN
            0x4e45504f -> throw UnsupportedOperationException("Failed to open destination: $message")

            else -> error("Unexpected message: $message")
        }
    }

    class RealAdbStreamFactory(private val socket: RealAdbSocket) : AdbStream.Factory {

        internal val streams = SparseArrayCompat<RealAdbStream>(0)

        /**
         * The first id given out is 0x7f000001, which leaves 16,777,215 ids before Int.MAX_VALUE.
         */
        private val nextLocalId = AtomicInteger(0x7f000000)

        override fun getStreams() = socket.defaultConnectionSpec.systemIdentity.features

        override fun open(destination: String, listener: AdbStreamListener): RealAdbStream {
            val stream = RealAdbStream(socket, destination, listener)
            val localId = nextLocalId.incrementAndGet()
            // incrementAndGet wraps to a negative value past Int.MAX_VALUE, so a negative value
            // means every id is used. Ids are never reused.
            if (localId < 0) error("Exhausted generated local IDs.")

            // Registered before Connect is queued, so replies addressed to this id find the
            // stream.
            synchronized(this) {
                streams.put(localId, stream)
            }
            // forgets the stream once it is closed
            val onClose = {
                synchronized(this) {
                    streams.remove(localId)
                }
            }
            require(localId != 0) { "localId == 0" }
            stream.controlExecutor.submit(stream.Connect(localId, onClose))
            return stream
        }
    }
}
