/*
 * A single callback, whose ConnectionError argument describes the failure.
 */
package sos.platform.socket.handler

/**
 * Told when the platform cannot be reached because of the network.
 */
interface ConnectionErrorListener {
    fun onConnectionError(connectionError: ConnectionError)
}
