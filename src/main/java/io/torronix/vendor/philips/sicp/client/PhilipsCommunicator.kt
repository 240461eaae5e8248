/*
 * Supplies the codec that frames each exchange on a socket connection; it holds no state, so every
 * call builds a fresh codec from the given connection, source and sink.
 */
package io.torronix.vendor.philips.sicp.client

import io.torronix.sicp.Communicator
import io.torronix.sicp.connection.ExchangeCodec
import io.torronix.sicp.socket.SocketConnection
import okio.BufferedSink
import okio.BufferedSource

/**
 * Philips SICP over LAN: each exchange is framed by [PhilipsExchangeCodec].
 */
class PhilipsCommunicator : Communicator {
    override fun createExchangeCodec(connection: SocketConnection, source: BufferedSource, sink: BufferedSink): ExchangeCodec =
        PhilipsExchangeCodec(connection, source, sink)
}
