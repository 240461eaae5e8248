/*
 * Supplies the codec that frames each exchange on a socket connection; as an object with no state,
 * it builds a new codec on every call.
 */
package io.torronix.vendor.benq.sicp.client

import io.torronix.sicp.Communicator
import io.torronix.sicp.connection.ExchangeCodec
import io.torronix.sicp.socket.SocketConnection
import okio.BufferedSink
import okio.BufferedSource

/**
 * BenQ RS-232-over-LAN: each exchange is framed by [BenqExchangeCodec].
 */
object BenqCommunicator : Communicator {
    override fun createExchangeCodec(connection: SocketConnection, source: BufferedSource, sink: BufferedSink): ExchangeCodec =
        BenqExchangeCodec(connection, source, sink)
}
