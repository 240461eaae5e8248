package sos.platform.socket.event

import kotlinx.serialization.Serializable

/**
 * Payload of "client-authenticate": the device and the events it subscribes to.
 */
@Serializable
data class ClientAuthenticateEvent(
    val deviceUid: String,
    val events: List<String>,
)
