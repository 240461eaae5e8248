/*
 * Dagger factory that builds a new WebSocketRemoteDesktopDelegate.Factory on each get call from
 * the provided OkHttp WebSocket.Factory.
 */
package sos.control.remotedesktop;

import dagger.internal.Factory;

import okhttp3.WebSocket;

import javax.inject.Provider;

public final class WebSocketRemoteDesktopDelegate_Factory_Factory
    implements Factory<WebSocketRemoteDesktopDelegate.Factory> {
  /**
   * Supplies the OkHttp factory the delegate factory uses; it is read once per get call.
   */
  public final Provider<WebSocket.Factory> webSocketFactoryFactory;

  public WebSocketRemoteDesktopDelegate_Factory_Factory(
      Provider<WebSocket.Factory> webSocketFactory) {
    this.webSocketFactoryFactory = webSocketFactory;
  }

  @Override
  public final WebSocketRemoteDesktopDelegate.Factory get() {
    return new WebSocketRemoteDesktopDelegate.Factory((WebSocket.Factory) webSocketFactoryFactory.get());
  }
}
