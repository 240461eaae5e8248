/*
 * Answers the server's channel handshake. A "server-authenticate" event gets a
 * "client-authenticate" reply that carries the device uid and the subscribed event names. A
 * "server-authenticate-done" event sets reauthRequired on the shared Authentication object.
 */
package sos.platform.socket.v2.auth

import kotlinx.serialization.json.JsonElement
import kotlinx.coroutines.runBlocking
import sos.identity.IdentityManager
import sos.platform.socket.event.ClientAuthenticateEvent
import sos.platform.socket.json._Json
import sos.platform.socket.v2.SosMessengerImpl
import sos.platform.socket.v2.driver.SosApiMessengerImpl

internal class ChannelAuthenticatorImpl(
    private val identities: IdentityManager,
    private val events: LinkedHashSet<String>,
    private val authentication: SosMessengerImpl.Authentication,
) : ChannelAuthenticator {

    /**
     * Holds the IdentityManager shared by every instance it builds and pairs it with each
     * connection's event set and Authentication.
     */
    class Factory(val identities: IdentityManager) : ChannelAuthenticator.Factory {

        override fun factory(
            events: LinkedHashSet<String>,
            authentication: SosMessengerImpl.Authentication,
        ) = ChannelAuthenticatorImpl(
            identities = identities,
            events = events,
            authentication = authentication,
        )

    }

    /**
     * Event names other than the two matched are ignored, and the payload is never read.
     * runBlocking holds the calling thread until the device uid is returned.
     */
    fun processEvent(event: String, payload: JsonElement, impl: SosApiMessengerImpl) {
        when (event) {
            "server-authenticate" -> impl.sendEvent(
                event = "client-authenticate",
                payload = _Json.json.encodeToJsonElement(
                    serializer = ClientAuthenticateEvent.serializer(),
                    value = ClientAuthenticateEvent(
                        deviceUid = runBlocking { identities.getDeviceUid().value },
                        events = events.toList()
                    )
                )
            )

            "server-authenticate-done" -> authentication.reauthRequired = true
        }
    }

}
