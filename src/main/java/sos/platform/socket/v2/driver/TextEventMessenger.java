/*
 * Adapts a WebSocketTextMessenger to event delivery. connect wraps the caller's EventReceiver in a
 * TextReceiver listener and passes it to the wrapped messenger, and each connect call creates a
 * fresh listener.
 */
package sos.platform.socket.v2.driver;

import sos.platform.socket.driver.okhttp3.WebSocketTextMessenger;
import sos.platform.socket.v2.comm.EventReceiver;

public final class TextEventMessenger {
  public final WebSocketTextMessenger messenger;

  public TextEventMessenger(WebSocketTextMessenger messenger) {
    this.messenger = messenger;
  }

  /**
   * Opens the text socket; each received request reaches the receiver as an event.
   */
  public final void connect(EventReceiver receiver) {
    this.messenger.connect(new TextEventMessenger$connect$lowListener$1(this, receiver));
  }

  @Override
  public String toString() {
    // String concatenation calls the messenger's toString, and a null messenger prints as null.
    return "TextEventMessenger(" + this.messenger + ")";
  }
  
  public static final Companion Companion = new Companion();
  public static final class Companion {
    private Companion() {}
  }
}
