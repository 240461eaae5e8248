/*
 * Wraps an OkHttp WebSocket and forwards close, send, request and cancel to it unchanged. It also
 * exposes a BufferedChannel alongside the socket through the public channel field.
 */
package sos.extra.okhttp;

import kotlinx.coroutines.channels.BufferedChannel;

import okhttp3.Request;
import okhttp3.WebSocket;

public final class FlowableWebSocketFactory$newFlowableWebSocket$1 implements WebSocket {
    public final BufferedChannel channel;

    public final WebSocket $webSocket;

    public FlowableWebSocketFactory$newFlowableWebSocket$1(WebSocket webSocket, BufferedChannel bufferedChannel) {
        this.channel = bufferedChannel;
        this.$webSocket = webSocket;
    }

    @Override
    public final boolean close(int code, String reason) {
        // The wrapped socket's result is returned as is, so a false from OkHttp reaches the caller
        // unchanged.
        return this.$webSocket.close(code, reason);
    }

    @Override
    public final boolean send(String text) {
        return this.$webSocket.send(text);
    }

    @Override
    public final Request request() {
        return this.$webSocket.request();
    }

    @Override
    public final void cancel() {
        this.$webSocket.cancel();
    }
}
