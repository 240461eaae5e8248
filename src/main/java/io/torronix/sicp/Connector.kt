/*
 * A factory: each call returns a fresh SocketConnection for the caller to connect.
 */
package io.torronix.sicp

import io.torronix.sicp.socket.SocketConnection

/**
 * Makes a new, not yet connected connection for each exchange.
 */
interface Connector {
    fun createConnection(): SocketConnection
}
