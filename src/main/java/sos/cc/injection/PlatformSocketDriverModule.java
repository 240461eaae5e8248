/*
 * Wires the platform socket stack: a dedicated OkHttpClient derived from the shared one, a
 * WebSocket.Factory that reaches that client lazily, and a WebSocketDriver built on the factory.
 * The client keeps the base client's settings, turns off connection-failure retries and logs at
 * BASIC level through a Timber tree tagged PlatformSocket, so socket HTTP traffic is logged apart
 * from other requests.
 */
package sos.cc.injection;

import dagger.Lazy;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.interop.dagger.internal.DaggerInteropDoubleCheck;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

import sos.cc.log.HttpTimberInterceptor;
import sos.cc.okhttp.InterceptorsKtKt;
import sos.platform.socket.driver.okhttp3.WebSocketDriver;
import sos.platform.socket.v2.driver.SosApiMessengerDriver;

import timber.log.Timber;
import timber.log.Tree;

import unnamed.LazyOkHttpFactory;

public abstract class PlatformSocketDriverModule {

    /**
     * Shared by every interceptor this module creates, so all socket HTTP logging goes under the
     * one tag.
     */
    public static final Tree logTree = Timber.INSTANCE.tagged("PlatformSocket");

    public static final class OkHttpClientMetroFactory implements Factory<OkHttpClient> {

        public static final Companion Companion = new Companion();
        public final Provider okHttpClientProvider;

        public OkHttpClientMetroFactory(Provider okHttpClientProvider) {
            this.okHttpClientProvider = okHttpClientProvider;
        }

        @Override
        public final OkHttpClient invoke() {
            OkHttpClient okHttpClient = (OkHttpClient) this.okHttpClientProvider.invoke();
            // newBuilder starts from the base client's configuration and shares its connection
            // pool and dispatcher, while changes made here leave the base client untouched.
            OkHttpClient.Builder builder = okHttpClient.newBuilder();
            // With retries off, a failed connection reaches the socket layer at once instead of
            // being retried silently inside OkHttp.
            builder.retryOnConnectionFailure(false);
            HttpTimberInterceptor interceptor = new HttpTimberInterceptor(PlatformSocketDriverModule.logTree);
            HttpTimberInterceptor.Level level = HttpTimberInterceptor.Level.BASIC;
            interceptor.level = level;
            InterceptorsKtKt.replaceInterceptor(builder, interceptor);
            // Constructing the client from the builder has the same effect as builder.build().
            return new OkHttpClient(builder);
        }

        public static final class Companion {}
    }

    public static final class WebSocketFactoryMetroFactory implements Factory<WebSocket.Factory> {

        public static final Companion Companion = new Companion();
        public final Provider okHttpClientProvider;

        public WebSocketFactoryMetroFactory(Provider okHttpClientProvider) {
            this.okHttpClientProvider = okHttpClientProvider;
        }

        @Override
        public final WebSocket.Factory invoke() {
            // The double-checked Lazy resolves the client at most once per factory instance, and
            // only when the Lazy is first read rather than when this factory is created.
            Lazy lazyOkHttpClient = DaggerInteropDoubleCheck.Companion.lazyFromMetroProvider(this.okHttpClientProvider);
            return new LazyOkHttpFactory(lazyOkHttpClient, 6);
        }

        public static final class Companion {}
    }

    public static final class WebSocketSosMessengerDriverMetroFactory implements Factory<SosApiMessengerDriver> {

        public static final Companion Companion = new Companion();
        public final WebSocketFactoryMetroFactory factoryProvider;

        public WebSocketSosMessengerDriverMetroFactory(WebSocketFactoryMetroFactory factoryProvider) {
            this.factoryProvider = factoryProvider;
        }

        @Override
        public final SosApiMessengerDriver invoke() {
            // Each invoke asks factoryProvider for a new WebSocket.Factory, so separate drivers do
            // not share one lazy client wrapper.
            WebSocket.Factory factory = (WebSocket.Factory) this.factoryProvider.invoke();
            return new WebSocketDriver(factory);
        }

        public static final class Companion {}
    }
}
