package sos.platform.socket.v2.driver;

import sos.platform.socket.driver.okhttp3.WebSocketTextMessenger;

/**
 * Wraps a WebSocketTextMessenger; toString shows only that messenger.
 */
public final class TextEventMessenger {
  public final WebSocketTextMessenger messenger;

  public TextEventMessenger(WebSocketTextMessenger messenger) {
    this.messenger = messenger;
  }

  @Override
  public String toString() {
    return "TextEventMessenger(" + this.messenger + ")";
  }
  
  public static final Companion Companion = new Companion();
  public static final class Companion {
    private Companion() {}
  }
}
