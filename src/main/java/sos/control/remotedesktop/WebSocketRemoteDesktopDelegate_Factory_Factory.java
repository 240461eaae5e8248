package sos.control.remotedesktop;

import dagger.internal.Factory;

import okhttp3.WebSocket;

import sos.cc.injection.RemoteDesktopModule_Companion_WebSocketFactoryFactory;

public final class WebSocketRemoteDesktopDelegate_Factory_Factory
    implements Factory<WebSocketRemoteDesktopDelegate.Factory> {
  public final RemoteDesktopModule_Companion_WebSocketFactoryFactory webSocketFactoryFactory;

  public WebSocketRemoteDesktopDelegate_Factory_Factory(
      RemoteDesktopModule_Companion_WebSocketFactoryFactory webSocketFactory) {
    this.webSocketFactoryFactory = webSocketFactory;
  }

  @Override
  public final Object get() {
    // Each get() wraps the module's WebSocket.Factory in a new delegate factory; the cast assumes
    // that type.
    return new WebSocketRemoteDesktopDelegate.Factory((WebSocket.Factory) webSocketFactoryFactory.get());
  }
}
