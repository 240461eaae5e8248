/*
 * Sits between the TLS listener and AdbSocketConnector, answering AUTH messages through a
 * per-socket Authenticator and forwarding everything else to the connector. An authenticator is
 * created on the first AUTH and destroyed on CNXN, failure or close; any exception raised along
 * the way goes to socket.fail.
 */
package sos.adb.socket

import java.util.WeakHashMap
import sos.adb.AdbKeyPairProvider
import sos.adb.AdbSocket
import sos.adb.AdbSocketListener
import sos.adb.Authenticator
import sos.adb.protocol.AdbMessage

/**
 * @property adbKeyPairProvider Implementation providing list of supported key pairs.
 */
internal class AdbSocketAuthenticator(
        private val connector: AdbSocketConnector,
        private val authenticatorFactory: Authenticator.Factory,
        private val adbKeyPairProvider: AdbKeyPairProvider) : AdbSocketListener {
    /**
     * Weak keys let an entry drop out once its socket is no longer referenced, even if destroy was
     * never reached.
     */
    private val authenticators = WeakHashMap<RealAdbSocket, Authenticator>(1)


    override fun onFailure(socket: AdbSocket, throwable: Throwable) {
        socket as RealAdbSocket
        try {
            // If destroy throws, the socket fails with that exception and the original failure is
            // not forwarded.
            authenticators[socket]?.destroy()
        } catch (e: Exception) {
            socket.fail(e)
            return
        }
        connector.onFailure(socket, throwable)
    }

    override fun onClosed(socket: AdbSocket) {
        socket as RealAdbSocket
        try {
            authenticators[socket]?.destroy()
        } catch (e: Exception) {
            socket.fail(e)
        }
    }

    override fun onMessage(socket: AdbSocket, message: AdbMessage) {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        when (message.command) {
            1213486401 -> { // AUTH
                socket as RealAdbSocket
                try {
                    // getOrPut reuses the same authenticator for every later AUTH message on this
                    // socket.
                    val authenticator = authenticators.getOrPut(socket) { authenticatorFactory.create(socket, adbKeyPairProvider) }
                    val response = authenticator.authenticate(message)
                            ?: throw SecurityException("Authentication failed. No response.")
                    socket.send(response)
                } catch (e: Exception) {
                    socket.fail(e)
                }
            }
            // STLS is handled in AdbSocketTlsSupport
            1314410051 -> { // CNXN
                socket as RealAdbSocket
                try {
                    // Once CNXN arrives, the authenticator is released before the connector parses
                    // the message.
                    authenticators[socket]?.destroy()
                } catch (e: Exception) {
                    socket.fail(e)
                    return
                }
                connector.onMessage(socket, message)
            }
            else -> connector.onMessage(socket, message)
        }
    }
}
