package sos.adb

import factories.AuthenticatorFactoryImpl
import sos.adb.net.TcpEndpoint
import sos.adb.protocol.SystemIdentity
import sos.adb.protocol.SystemType
import sos.adb.socket.RealAdbSocket
import javax.net.SocketFactory

/**
 * Builder values are read once here, so later changes to a Builder do not reach a built client.
 */
internal class AdbClient(builder: Builder) {
    internal val readLoop = { this }

    internal val writeLoop = { this }

    val identity: SystemIdentity = builder.identity

    /**
     * toMap takes a separate copy, so entries added to the builder afterwards stay out of this
     * client.
     */
    val transports: Map<String, TcpEndpoint.Factory> = builder.transports.toMap()

    val keyPairProvider: AdbKeyPairProvider = builder.keyPairProvider

    val authenticatorFactory: Authenticator.Factory = builder.authenticatorFactory

    val eventListenerFactory: EventListener.Factory = builder.eventListenerFactory

    val timeoutMillis: Int = builder.timeoutMillis

    class Builder {
        var identity: SystemIdentity = SystemIdentity(SystemType.HOST)

        val transports = linkedMapOf<String, TcpEndpoint.Factory>(
            "tcp" to TcpEndpoint.Factory(SocketFactory.getDefault())
        )

        var keyPairProvider: AdbKeyPairProvider = EmptyAdbKeyPairProviderImpl

        var authenticatorFactory: Authenticator.Factory = AuthenticatorFactoryImpl(true)

        var eventListenerFactory: EventListener.Factory = object : EventListener.Factory {
            override fun create(socket: RealAdbSocket): EventListener = EventListener.NONE
        }

        /**
         * Ten seconds.
         */
        var timeoutMillis: Int = 10_000

        constructor()

        constructor(client: AdbClient) {
            identity = client.identity
            // Entries from the client are merged over the default "tcp" entry, so a "tcp" factory
            // on the client replaces it.
            transports.putAll(client.transports)
            keyPairProvider = client.keyPairProvider
            authenticatorFactory = client.authenticatorFactory
            eventListenerFactory = client.eventListenerFactory
            timeoutMillis = client.timeoutMillis
        }
    }
}
