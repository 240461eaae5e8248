/*
 * Forwards every incoming socket event to the receiver unchanged, and also turns "action" events
 * into typed actions through the messenger's Api.
 */
package sos.platform.socket.v2.driver

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import sos.platform.socket.v2.comm.EventReceiver
import sos.platform.socket.v2.comm.SosApiReceiver

internal class SosApiLowListener(
    private val receiver: SosApiReceiver,
    private val impl: SosApiMessengerImpl,
) : EventReceiver {
    override fun onEvent(event: String, payload: JsonElement) {
        receiver.onEvent(event, payload)
        // Only "action" gets a typed callback; any other event name reaches the receiver solely
        // through onEvent.
        when (event) {
            "action" -> receiver.onAction(impl.api.parse(payload.jsonObject))
        }
    }
}
