/*
 * Adapts OkHttp WebSocket callbacks to the messenger's status flow and a text receiver. Opening
 * the socket sets the status to CONNECTED. Text frames are parsed as JSON objects. Requests
 * carrying a responseUid are acknowledged, and every request is then forwarded as an event and
 * payload; binary frames are only logged. A close started by the peer is echoed back. Whichever of
 * onClosed or onFailure first flips the messenger's terminated flag ends the session with
 * DISCONNECTED or CONNECTION_FAILED.
 */
package sos.platform.socket.driver.okhttp3

import android.util.Log
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import sos.platform.socket.ConnectionStatus
import sos.platform.socket.json._Json.json
import sos.platform.socket.v2.comm.TextReceiver
import sos.platform.socket.v2.driver.`TextEventMessenger$connect$lowListener$1`

internal class WebSocketTextMessengerLowListener(
  private val messenger: WebSocketTextMessenger,
  private val receiver: TextReceiver,
) : WebSocketListener() {
  public override fun onOpen(webSocket: WebSocket, response: Response): Unit {
    val log = messenger.logger
    // The isLoggable check avoids building the string template when verbose logging is off.
    if (log.isLoggable(Log.VERBOSE, null)) {
      log.rawLog(Log.VERBOSE, null, null, "Open: $response")
    }
    messenger.statusFlow.value = ConnectionStatus.CONNECTED
  }

  public override fun onMessage(webSocket: WebSocket, bytes: ByteString): Unit {
    val log = messenger.logger
    if (log.isLoggable(Log.WARN, null)) {
      log.rawLog(Log.WARN, null, null, "Received unexpected binary message.")
    }
    if (log.isLoggable(Log.VERBOSE, null)) {
      log.rawLog(Log.VERBOSE, null, null, "RCVD BIN: $bytes")
    }
  }

  public override fun onMessage(webSocket: WebSocket, text: String): Unit {
    val log = messenger.logger
    if (log.isLoggable(Log.VERBOSE, null)) {
      log.rawLog(Log.VERBOSE, null, null, "RCVD TXT: $text")
    }
    // The cast throws ClassCastException for any other TextReceiver type; the cast object supplies
    // both the event receiver and the messenger that sends acknowledgements.
    val listener = receiver as `TextEventMessenger$connect$lowListener$1`
    // Malformed JSON or a top level that is not an object throws here, and getValue on the next
    // line throws if "type" is missing.
    val message = json.decodeFromString(JsonElement.serializer(), text).jsonObject
    val type = message.getValue("type").jsonPrimitive.content
    val eventMessenger = listener.messenger
    // Messages of any other type are dropped without logging.
    if (type == "request") {
      val event = message.getValue("event").jsonPrimitive.content
      // A missing payload is passed on as JsonNull rather than null.
      val payload: JsonElement = message["payload"] ?: JsonNull
      val responseUid = message["responseUid"]?.jsonPrimitive
      // Requests carrying a responseUid are acknowledged before they are handed on.
      if (responseUid != null) {
        val response = buildJsonObject {
          put("type", "response")
          // The responseUid primitive is echoed unchanged, so a numeric id stays numeric and a
          // string id stays a string.
          put("responseUid", responseUid)
        }
        eventMessenger.messenger.sendText(json.encodeToString(JsonObject.serializer(), response))
      }
      listener.receiver.onEvent(event, payload)
    }
  }

  public override fun onClosed(
    webSocket: WebSocket,
    code: Int,
    reason: String,
  ): Unit {
    val log = messenger.logger
    if (log.isLoggable(Log.VERBOSE, null)) {
      log.rawLog(Log.VERBOSE, null, null, "Closed: $code $reason")
    }
    // compareAndSet lets only the first of onClosed and onFailure run terminate, even if both
    // fire.
    if (messenger.terminated.compareAndSet(false, true)) {
      messenger.terminate(ConnectionStatus.DISCONNECTED, true)
    }
  }

  public override fun onClosing(
    webSocket: WebSocket,
    code: Int,
    reason: String,
  ): Unit {
    val log = messenger.logger
    if (log.isLoggable(Log.VERBOSE, null)) {
      log.rawLog(Log.VERBOSE, null, null, "Closing: $code $reason")
    }
    // Answering the peer's close frame with the same code and reason completes the close
    // handshake, after which OkHttp calls onClosed.
    webSocket.close(code, reason)
  }

  public override fun onFailure(
    webSocket: WebSocket,
    t: Throwable,
    response: Response?,
  ): Unit {
    val log = messenger.logger
    if (log.isLoggable(Log.ERROR, null)) {
      log.rawLog(Log.ERROR, null, null, "Failure: $t")
    }
    if (messenger.terminated.compareAndSet(false, true)) {
      messenger.terminate(ConnectionStatus.CONNECTION_FAILED, false)
    }
  }
}
