/*
 * Turns requests into OkHttp calls and web sockets through an OkHttpClient obtained from a Dagger
 * Lazy at call time. newCall wraps the client and request in a RealCall without starting it.
 * newWebSocket delegates to the client. Every branch of both switches takes the same steps.
 */
package unnamed;

import dagger.Lazy;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.connection.RealCall;


/**
 * One factory class serves several modules; variant names the module. The OkHttpClient comes from
 * the Lazy on every call, not when the factory is built.
 */
public final class LazyOkHttpFactory
        implements Call.Factory, WebSocket.Factory {

    /**
     * Which module the factory serves: 1 to 5 custom scripts, firmware, OkHttp, package and package
     * update; 6 the platform socket driver; any other value screenshots.
     */
    public final int variant;
    /**
     * A Dagger Lazy returns the same instance on every get after the first, so all calls made
     * through one factory share one client and its connection pool.
     */
    public final Lazy clientLazy;

    public LazyOkHttpFactory(Lazy lazy, int i) {
        this.variant = i;
        this.clientLazy = lazy;
    }

    @Override // okhttp3.Call.Factory
    public RealCall newCall(Request request) {
        switch (variant) {
            case 0:
                Lazy lazy = this.clientLazy;
                // The cast fails with ClassCastException if the Lazy yields anything other than an
                // OkHttpClient.
                Object obj = lazy.get();
                // false marks a plain HTTP call rather than a web-socket call; nothing is sent
                // until the caller executes or enqueues it.
                return new RealCall((OkHttpClient) obj, request, false);
            case 1:
                Lazy lazy2 = this.clientLazy;
                Object obj2 = lazy2.get();
                return new RealCall((OkHttpClient) obj2, request, false);
            case 2:
                Lazy lazy3 = this.clientLazy;
                Object obj3 = lazy3.get();
                return new RealCall((OkHttpClient) obj3, request, false);
            case 3:
                Lazy lazy4 = this.clientLazy;
                Object obj4 = lazy4.get();
                return new RealCall((OkHttpClient) obj4, request, false);
            case 4:
                Lazy lazy5 = this.clientLazy;
                Object obj5 = lazy5.get();
                return new RealCall((OkHttpClient) obj5, request, false);
            case 5:
                Lazy lazy6 = this.clientLazy;
                Object obj6 = lazy6.get();
                return new RealCall((OkHttpClient) obj6, request, false);
            default:
                Lazy lazy7 = this.clientLazy;
                Object obj7 = lazy7.get();
                return new RealCall((OkHttpClient) obj7, request, false);
        }
    }

    @Override // okhttp3.WebSocket.Factory
    public WebSocket newWebSocket(
            Request request, WebSocketListener webSocketListener) {
        switch (variant) {
            case 6:
                Lazy lazy = this.clientLazy;
                Object obj = lazy.get();
                // OkHttpClient.newWebSocket begins connecting at once and reports events to the
                // listener on OkHttp's own threads.
                return ((OkHttpClient) obj)
                        .newWebSocket(request, webSocketListener);
            default:
                Lazy lazy2 = this.clientLazy;
                Object obj2 = lazy2.get();
                return ((OkHttpClient) obj2)
                        .newWebSocket(request, webSocketListener);
        }
    }
}
