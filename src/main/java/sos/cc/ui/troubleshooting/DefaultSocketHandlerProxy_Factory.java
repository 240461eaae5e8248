/*
 * Builds a new DefaultSocketHandlerProxy on each get call around the SocketHandler that its
 * provider supplies, cast from an untyped value, so no proxy is shared between calls.
 */
package sos.cc.ui.troubleshooting;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.platform.socket.handler.SocketHandler;

public final class DefaultSocketHandlerProxy_Factory implements Factory<DefaultSocketHandlerProxy> {
  public final Provider handlerProvider;

  public DefaultSocketHandlerProxy_Factory(Provider handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public DefaultSocketHandlerProxy get() {
    return new DefaultSocketHandlerProxy((SocketHandler) handlerProvider.get());
  }
}
