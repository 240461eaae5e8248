/*
 * Sends platform actions over a text event channel and wires incoming events back to a receiver.
 * Outgoing actions are serialized by the Api and wrapped in a JSON request envelope. Connect
 * registers a SosApiLowListener that parses incoming actions with the same Api.
 */
package sos.platform.socket.v2.driver

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import sos.platform.action.PlatformAction
import sos.platform.socket.Api
import sos.platform.socket.json._Json
import sos.platform.socket.v2.comm.ActionSender
import sos.platform.socket.v2.comm.SosApiReceiver

internal class SosApiMessengerImpl(
    val messenger: TextEventMessenger,
    val api: Api,
) : ActionSender {

    override fun send(action: PlatformAction) {
        sendEvent("action", api.serialize(action))
    }

    // Wraps the payload in a request envelope and sends it as JSON text.
    fun sendEvent(event: String, payload: JsonElement) {
        messenger.messenger.sendText(
            _Json.json.encodeToString(
                JsonElement.serializer(),
                buildJsonObject {
                    // For example, send(action) emits
                    // {"type":"request","event":"action","payload":<serialized action>}.
                    put("type", "request")
                    put("event", event)
                    put("payload", payload)
                },
            )
        )
    }

    fun connect(receiver: SosApiReceiver) {
        // The listener keeps this instance so it can reach api when parsing incoming actions.
        messenger.connect(SosApiLowListener(receiver, this))
    }

    override fun toString() = "SosApiMessengerImpl($messenger)"
}
