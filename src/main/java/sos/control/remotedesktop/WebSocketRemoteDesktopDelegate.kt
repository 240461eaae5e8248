package sos.control.remotedesktop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.job
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import okhttp3.HttpUrl
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber

/**
 * The remote-desktop connection over a WebSocket. Each text frame is one [Request]; frames that
 * name no known event are skipped.
 */
class WebSocketRemoteDesktopDelegate(
    webSocketFactory: WebSocket.Factory,
    url: HttpUrl,
    scope: CoroutineScope,
) : DefaultRemoteDesktopManager.Delegate {

    private val incoming = Channel<Event>(Channel.UNLIMITED)

    private val listener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val request = try {
                json.decodeFromString(RequestSerializer, text)
            } catch (e: Exception) {
                Timber.w(e, "Skipping remote desktop message.")
                return
            }
            incoming.trySend(request.event)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
            incoming.trySend(TerminalEvent.INSTANCE)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Timber.w(t, "Remote desktop connection failed.")
            incoming.trySend(TerminalEvent.INSTANCE)
        }
    }

    private val webSocket: WebSocket =
        webSocketFactory.newWebSocket(okhttp3.Request.Builder().url(url).build(), listener)

    init {
        scope.coroutineContext.job.invokeOnCompletion {
            webSocket.close(1000, null)
            incoming.close()
        }
    }

    /** One collector takes the events; they end with the connection. */
    override val events: Flow<Event> = incoming.receiveAsFlow().takeWhile { it != TerminalEvent.INSTANCE }

    override fun send(event: Event): Boolean = webSocket.send(json.encodeToString(RequestSerializer, Request(event)))

    class Factory(private val webSocketFactory: WebSocket.Factory) : DefaultRemoteDesktopManager.Delegate.Factory {
        override fun create(url: HttpUrl, scope: CoroutineScope) = createDelegate(url, scope)

        fun createDelegate(url: HttpUrl, scope: CoroutineScope) = WebSocketRemoteDesktopDelegate(webSocketFactory, url, scope)
    }

    private companion object {
        /** Knows the events a browser or the server sends. */
        val json = Json(RemoteDesktopJsonKt.json) {
            serializersModule = SerializersModule {
                polymorphic(Event::class) {
                    subclass(BrowserConnected::class)
                    subclass(BrowserDisconnected::class)
                    subclass(ButtonEvent::class)
                    subclass(KeyEvent::class)
                    subclass(MouseEvent::class)
                }
            }
        }
    }
}
