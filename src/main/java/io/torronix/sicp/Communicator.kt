/*
 * Takes a SocketConnection with its okio source and sink and returns the ExchangeCodec that frames
 * each request and reply.
 */
package io.torronix.sicp

import io.torronix.sicp.connection.ExchangeCodec
import io.torronix.sicp.socket.SocketConnection
import okio.BufferedSink
import okio.BufferedSource

/**
 * A display's protocol: it frames requests and replies over a connected socket.
 */
interface Communicator {
    fun createExchangeCodec(connection: SocketConnection, source: BufferedSource, sink: BufferedSink): ExchangeCodec
}
