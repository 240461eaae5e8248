package sos.platform.socket.handler;

/**
 * Implements SocketHandler2.Factory; each create() builds through the delegate factory.
 */
public final class SocketHandler2_Factory_Impl implements SocketHandler2.Factory {
  public final SocketHandler2_Factory delegateFactory;

  public SocketHandler2_Factory_Impl(SocketHandler2_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SocketHandler2 create() {
    return delegateFactory.get();
  }
}
