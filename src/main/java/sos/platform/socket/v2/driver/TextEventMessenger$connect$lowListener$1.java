/*
 * Serves as the listener that TextEventMessenger.connect hands to WebSocketTextMessenger.connect.
 * It keeps the messenger and the event receiver it was created with, but declares no callbacks.
 */
package sos.platform.socket.v2.driver;

import sos.platform.socket.v2.comm.EventReceiver;
import sos.platform.socket.v2.comm.TextReceiver;

public final class TextEventMessenger$connect$lowListener$1 implements TextReceiver {
  public final TextEventMessenger messenger;
  public final EventReceiver receiver;
  
  public TextEventMessenger$connect$lowListener$1(TextEventMessenger textEventMessenger, EventReceiver receiver){
      super();
      this.messenger = textEventMessenger;
      this.receiver = receiver;
  }
}
