/*
 * Turns OkHttp WebSocketListener callbacks into WebSocketEvent objects for a coroutine
 * BufferedChannel. Each callback wraps its arguments in one event type (Open, TextMessage,
 * BinaryMessage, Closing, Closed or Failure) and passes it with the channel to ChannelsKt.a. Only
 * the callbacks that create Closed and Failure then call p(null) on the channel, and they do so
 * after their event is passed on.
 */
package sos.extra.okhttp;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.ChannelsKt;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;

import okio.ByteString;

public final class FlowableWebSocketFactory$newFlowableWebSocket$listener$1 extends WebSocketListener {
    public final BufferedChannel channel;

    public FlowableWebSocketFactory$newFlowableWebSocket$listener$1(BufferedChannel channel) {
        this.channel = channel;
    }

    @Override // okhttp3.WebSocketListener
    public final void a(RealWebSocket realWebSocket, int i, String str) {
        realWebSocket.getClass();
        str.getClass();
        // The Closed event carrying the code and reason is passed on before p(null), so it comes
        // ahead of that call.
        ChannelsKt.a(this.channel, new Closed(i, str));
        this.channel.p(null);
    }

    @Override // okhttp3.WebSocketListener
    public final void b(RealWebSocket realWebSocket, int i, String str) {
        ChannelsKt.a(this.channel, new Closing(i, str));
    }

    @Override // okhttp3.WebSocketListener
    public final void c(RealWebSocket realWebSocket, Exception exc, Response response) {
        realWebSocket.getClass();
        // The Response comes straight from OkHttp and is not null-checked here.
        ChannelsKt.a(this.channel, new Failure(exc, response));
        this.channel.p(null);
    }

    @Override // okhttp3.WebSocketListener
    public final void d(WebSocket webSocket, String str) {
        webSocket.getClass();
        ChannelsKt.a(this.channel, new TextMessage(str));
    }

    @Override // okhttp3.WebSocketListener
    public final void e(WebSocket webSocket, ByteString byteString) {
        webSocket.getClass();
        ChannelsKt.a(this.channel, new BinaryMessage(byteString));
    }

    @Override // okhttp3.WebSocketListener
    public final void f(WebSocket webSocket, Response response) {
        ChannelsKt.a(this.channel, new Open(response));
    }
}
