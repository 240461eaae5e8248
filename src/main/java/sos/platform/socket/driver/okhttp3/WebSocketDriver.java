/*
 * Wraps an OkHttp WebSocket.Factory as a SosApiMessengerDriver. The class stores the factory,
 * declares no methods of its own and adds an empty companion singleton.
 */
package sos.platform.socket.driver.okhttp3;

import okhttp3.WebSocket;

import sos.platform.socket.v2.driver.SosApiMessengerDriver;

public final class WebSocketDriver implements SosApiMessengerDriver {
  public final WebSocket.Factory webSocketFactory;
  
  public static final Companion Companion = new Companion();
  
  public WebSocketDriver(WebSocket.Factory webSocketFactory) {
    super();
    this.webSocketFactory = webSocketFactory;
  }

  public static final class Companion {
    private Companion() {}
  }
}
