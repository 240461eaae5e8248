/*
 * Turns the WebSocket.Factory from the injected factory into a SosApiMessengerDriver by wrapping
 * it in a new WebSocketDriver.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import okhttp3.WebSocket;

import sos.platform.socket.driver.okhttp3.WebSocketDriver;
import sos.platform.socket.v2.driver.SosApiMessengerDriver;

public final class PlatformSocketDriverModule_WebSocketSosMessengerDriverFactory implements Factory<SosApiMessengerDriver> {
    public final PlatformSocketDriverModule_WebSocketFactoryFactory webSocketFactoryProvider;

    public PlatformSocketDriverModule_WebSocketSosMessengerDriverFactory(PlatformSocketDriverModule_WebSocketFactoryFactory webSocketFactoryProvider) {
        this.webSocketFactoryProvider = webSocketFactoryProvider;
    }

    @Override
    public SosApiMessengerDriver get() {
        // The WebSocket.Factory is fetched on each get(), and nothing here caches the driver, so
        // each call returns a distinct WebSocketDriver.
        WebSocket.Factory factory = (WebSocket.Factory) this.webSocketFactoryProvider.get();
        return new WebSocketDriver(factory);
    }
}
