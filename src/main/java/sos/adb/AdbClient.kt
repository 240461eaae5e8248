/*
 * Builds ADB socket connections from one fixed set of settings that is copied out of a Builder
 * when the client is made. When create is called, it wraps the caller's listener in three layers:
 * a connector, then an authenticator, then TLS support. It hands the outermost layer to a
 * RealAdbSocket and connects that socket. Builder(client) starts from an existing client's
 * settings, so a changed copy can be built without touching the original.
 */
package sos.adb

import java.net.URI
import sos.adb.auth.AuthenticatorFactoryImpl
import sos.adb.net.TcpEndpoint
import sos.adb.protocol.SystemIdentity
import sos.adb.protocol.SystemType
import sos.adb.socket.AdbSocketAuthenticator
import sos.adb.socket.AdbSocketConnector
import sos.adb.socket.AdbSocketTlsSupport
import sos.adb.socket.RealAdbSocket
import javax.net.SocketFactory

internal class AdbClient(builder: Builder) : AdbSocket.Factory {
    internal val readLoop: AdbSocket.Factory get() = this

    internal val writeLoop: AdbSocket.Factory get() = this

    val identity: SystemIdentity = builder.identity

    /**
     * toMap makes a copy, so later changes to the builder's transports do not reach a client that
     * has already been built.
     */
    val transports: Map<String, TcpEndpoint.Factory> = builder.transports.toMap()

    val keyPairProvider: AdbKeyPairProvider = builder.keyPairProvider

    val authenticatorFactory: Authenticator.Factory = builder.authenticatorFactory

    val eventListenerFactory: EventListener.Factory = builder.eventListenerFactory

    val timeoutMillis: Int = builder.timeoutMillis

    /**
     * Opens a socket to [uri] and starts the handshake. Messages pass TLS, then authentication, then
     * the CNXN parser before [listener] sees them; [AdbSocketListener.onClosed] tells it the
     * connection is up.
     */
    override fun create(uri: URI, listener: AdbSocketListener): AdbSocket {
        // Each layer is built around the one after it. Incoming data goes from the socket to TLS
        // support, then to the authenticator, then to the connector, and last to the caller's
        // listener. All three layers get their settings from this client.
        val authenticator = AdbSocketAuthenticator(AdbSocketConnector(listener), authenticatorFactory, keyPairProvider)
        val socket = RealAdbSocket(uri, AdbSocketTlsSupport(authenticator, keyPairProvider))
        // The socket is given this client as it connects, so it is built from the same settings as
        // the chain above.
        socket.connect(this)
        return socket
    }

    class Builder {
        var identity: SystemIdentity = SystemIdentity(SystemType.HOST)

        /**
         * The transports map is a LinkedHashMap and keeps insertion order. It always starts with a
         * "tcp" entry that uses the platform's default SocketFactory.
         */
        val transports = linkedMapOf<String, TcpEndpoint.Factory>(
            "tcp" to TcpEndpoint.Factory(SocketFactory.getDefault())
        )

        var keyPairProvider: AdbKeyPairProvider = EmptyAdbKeyPairProviderImpl.INSTANCE

        var authenticatorFactory: Authenticator.Factory = AuthenticatorFactoryImpl(true)

        var eventListenerFactory: EventListener.Factory = object : EventListener.Factory {
            override fun create(socket: RealAdbSocket): EventListener = EventListener.NONE
        }

        /**
         * Defaults to 10 seconds.
         */
        var timeoutMillis: Int = 10_000

        constructor()

        constructor(client: AdbClient) {
            identity = client.identity
            // putAll merges the client's entries into the defaults. A copied builder keeps the
            // default "tcp" entry unless the client's map has its own "tcp" entry, which then
            // replaces it.
            transports.putAll(client.transports)
            keyPairProvider = client.keyPairProvider
            authenticatorFactory = client.authenticatorFactory
            eventListenerFactory = client.eventListenerFactory
            timeoutMillis = client.timeoutMillis
        }
    }
}
