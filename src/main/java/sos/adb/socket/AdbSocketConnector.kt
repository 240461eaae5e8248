/*
 * Last listener in the socket chain. It stores the connection spec parsed from CNXN on the socket
 * and passes other messages and failures to the client listener.
 */
package sos.adb.socket

import sos.adb.AdbSocket
import sos.adb.AdbSocketListener
import sos.adb.protocol.AdbMessage
import sos.adb.protocol.ConnectionSpecs

/**
 * Parses the CNXN message into the connection spec of the socket and then notifies the client listener. All other
 * messages are passed to the client listener.
 *
 * @property clientListener Listener to pass received messages and events to.
 */
internal class AdbSocketConnector(private val clientListener: AdbSocketListener) : AdbSocketListener {

    override fun onFailure(socket: AdbSocket, throwable: Throwable) {
        clientListener.onFailure(socket, throwable)
    }

    override fun onClosed(socket: AdbSocket) {
        // not handled here
    }

    override fun onMessage(socket: AdbSocket, message: AdbMessage) {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        when (message.command) {
            1314410051 -> { // CNXN
                socket as RealAdbSocket
                try {
                    val connectionSpec = ConnectionSpecs.parse(message)
                    // The assignment happens under the socket's monitor, so it is ordered with any
                    // other code that synchronizes on the same socket.
                    synchronized(socket) {
                        socket.defaultConnectionSpec = connectionSpec
                    }
                } catch (e: Exception) {
                    // When a CNXN fails to parse, the socket fails and the client listener is not
                    // notified.
                    socket.fail(e)
                    return
                }
                clientListener.onClosed(socket)
            }
            else -> clientListener.onMessage(socket, message)
        }
    }
}
