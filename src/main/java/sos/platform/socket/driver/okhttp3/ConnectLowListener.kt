/*
 * Turns OkHttp WebSocket callbacks into status changes on a WebSocketTextMessenger and passes
 * incoming JSON text into the platform messenger stack. The close and failure callbacks both go
 * through messenger.terminated, so terminate runs at most once per messenger, whichever callback
 * comes first. A text frame must be a JSON object with a type field. Responses are ignored.
 * Requests are acknowledged when they carry responseUid, then handed to the event listener, and
 * may start a pending authentication. A request whose event is action also drives the
 * authenticator before being forwarded. Binary frames are only logged.
 */
package sos.platform.socket.driver.okhttp3

import android.util.Log
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import sos.platform.socket.AuthenticationStatus
import sos.platform.socket.ConnectionStatus
import sos.platform.socket.json._Json
import sos.platform.socket.v2.driver.TextEventMessengerLowListener
import timber.log.Timber
import unnamed.DeviceValueSupplier
import unnamed.PlatformActionSupplier

internal class ConnectLowListener(
    val messenger: WebSocketTextMessenger,
    val listener: TextEventMessengerLowListener
) : WebSocketListener() {

    /**
     * This is a completed close. cancelSocket is true, so the socket is cancelled and cleared, and
     * the status becomes DISCONNECTED unless another callback already terminated the messenger.
     */
    override fun onClosed(socket: WebSocket, code: Int, reason: String) {
        val logger = messenger.logger
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "Closed: $code $reason")
        }
        if (messenger.terminated.compareAndSet(false, true)) {
            messenger.terminate(ConnectionStatus.DISCONNECTED, cancelSocket = true)
        }
    }

    /**
     * Echoes the peer's close code and reason back, so the closing handshake can finish and
     * onClosed follows.
     */
    override fun onClosing(socket: WebSocket, code: Int, reason: String) {
        val logger = messenger.logger
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "Closing: $code $reason")
        }
        socket.close(code, reason)
    }

    /**
     * After a failure OkHttp sends no further callbacks for this socket, so it is only cleared,
     * not cancelled. The status becomes CONNECTION_FAILED if this callback is the first to
     * terminate.
     */
    override fun onFailure(socket: WebSocket, t: Throwable, response: Response?) {
        val logger = messenger.logger
        if (logger.isLoggable(Log.ERROR, null)) {
            logger.rawLog(Log.ERROR, null, null, "Failure: $t")
        }

        if (messenger.terminated.compareAndSet(false, true)) {
            messenger.terminate(ConnectionStatus.CONNECTION_FAILED, cancelSocket = false)
        }
    }

    /**
     * Each frame must be a JSON object with a string type, and request frames also need event.
     * Types other than response and request fall through both checks and are ignored.
     */
    override fun onMessage(socket: WebSocket, text: String) {
        val logger = messenger.logger
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "RCVD TXT: $text")
        }

        val textEventMessenger = listener.textEventMessenger
        val json = _Json.json
        val message = json.parseToJsonElement(text).jsonObject
        val type = message.getValue("type").jsonPrimitive.content
        if (type == "response") {
            return
        }
        if (type == "request") {
            val textMessenger = textEventMessenger.textMessenger
            val apiListener = listener.apiListener
            val event = message.getValue("event").jsonPrimitive.content
            val payload = message["payload"] ?: JsonNull
            // responseUid stays a JsonPrimitive, so the acknowledgement echoes the same value,
            // string or number, without conversion.
            val responseUid = message["responseUid"]?.jsonPrimitive

            // Acknowledge requests that carry a response id
            if (responseUid != null) {
                // The acknowledgement is sent before the event is dispatched, so the sender
                // receives it even if handling below throws.
                val ack = buildJsonObject {
                    put("type", "response")
                    put("responseUid", responseUid)
                }
                textMessenger.sendText(json.encodeToString(JsonObject.serializer(), ack))
            }

            val messengerListener = apiListener.messengerListener
            val sosMessenger = messengerListener.messenger
            sosMessenger.eventListener.onEvent(event, payload, sosMessenger.context)

            // isPending is cleared before authenticate is called, so only the first request after
            // it was set triggers an authentication.
            val authentication = sosMessenger.authentication
            if (authentication.isPending) {
                authentication.isPending = false
                sosMessenger.authenticator.authenticate(sosMessenger)
            }

            // Only action events are decoded into actions, and for them the payload must be a JSON
            // object.
            if (event == "action") {
                val action = apiListener.apiMessenger.actionDecoder.decode(payload.jsonObject)
                val authenticator = sosMessenger.authenticator
                val authStorage = authenticator.authStorage
                val status = authenticator.authentication.status
                val actionPayload = action.payload
                val name = action.name
                // Each action name maps to one authenticator step. Names not listed get the same
                // updateState call as organization and device-name updates.
                when (name) {
                    "Device.DeviceRegistrationSucceed" -> authenticator.authenticate(sosMessenger)
                    "Organization.UpdateOrganization", "Device.UpdateDeviceName" ->
                        authenticator.updateState(DeviceValueSupplier(18))
                    "Device.DeviceRegistrationFailed" -> status.value = AuthenticationStatus.AUTHENTICATION_FAILED
                    "Device.DeviceAuthentication.UpdateDeviceAuthHash" -> {
                        // A missing payload or authHash clears the stored hash instead of failing
                        // the callback, and updateState runs in both cases.
                        try {
                            checkNotNull(actionPayload)
                            val authHash = actionPayload.getValue("authHash").jsonPrimitive.content
                            authStorage.setAuthHash(authHash)
                        } catch (t: Throwable) {
                            authStorage.setAuthHash(null)
                            if (Timber.isLoggable(Log.ERROR, null)) {
                                Timber.log(6, null, t, "Programming error!")
                            }
                        }
                        authenticator.updateState(DeviceValueSupplier(18))
                    }
                    "Authentication.AuthenticationFailed" -> {
                        // Stored credentials are cleared before anything else. A reason of 0
                        // re-authenticates and 1 re-registers. Any other value, a missing payload
                        // or reason, or an exception from those calls is logged and sets
                        // AUTHENTICATION_FAILED.
                        authStorage.clear()
                        try {
                            val reason = actionPayload!!.getValue("reason").jsonPrimitive.int
                            when (reason) {
                                0 -> authenticator.authenticate(sosMessenger)
                                1 -> authenticator.register(sosMessenger)
                                3 -> TODO("Retry auth flow again in 10 seconds with exponential back-off.")
                                else -> throw IllegalArgumentException("Unknown reason: $reason")
                            }
                        } catch (t: Throwable) {
                            if (Timber.isLoggable(Log.ERROR, null)) {
                                Timber.log(6, null, t, null)
                            }
                            status.value = AuthenticationStatus.AUTHENTICATION_FAILED
                        }
                    }
                    "Authentication.SessionCreated" -> authenticator.updateState(PlatformActionSupplier(action, 0))
                    "Authentication.AuthenticationSucceed" -> authenticator.updateState(PlatformActionSupplier(action, 1))
                    else -> authenticator.updateState(DeviceValueSupplier(18))
                }

                // The status is read after the authenticator step above, so it reflects that step.
                // The action reaches the socket's action listener only when the status is
                // AUTHENTICATED and the name is in forwardedActions.
                if (sosMessenger.authentication.status.value == AuthenticationStatus.AUTHENTICATED &&
                    sosMessenger.forwardedActions.contains(name)
                ) {
                    val platformSocket = messengerListener.socketListener.socket
                    platformSocket.actionListener.onAction(platformSocket, action)
                }
            }
        }
    }

    /**
     * Binary frames are logged and otherwise dropped.
     */
    override fun onMessage(socket: WebSocket, bytes: ByteString) {
        val logger = messenger.logger
        if (logger.isLoggable(Log.WARN, null)) {
            logger.rawLog(Log.WARN, null, null, "Received unexpected binary message.")
        }
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "RCVD BIN: $bytes")
        }
    }

    /**
     * Only moves the status to CONNECTED; nothing is sent when the socket opens.
     */
    override fun onOpen(socket: WebSocket, response: Response) {
        val logger = messenger.logger
        if (logger.isLoggable(Log.VERBOSE, null)) {
            logger.rawLog(Log.VERBOSE, null, null, "Open: $response")
        }
        messenger.statusFlow.value = ConnectionStatus.CONNECTED
    }

}
