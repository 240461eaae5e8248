/*
 * Dagger factory for SocketHandler2: the constructor only stores nine providers. Each get() asks
 * every provider once, in constructor-parameter order, and passes the results to a new handler.
 * Nothing is cached, so two get() calls yield two handlers, each with separately fetched
 * dependencies; whether those dependencies are shared is up to the providers.
 */
package sos.platform.socket.handler;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import sos.environment.EnvironmentManager;
import sos.identity.IdentityManager;
import sos.net.NetworkChecker;
import sos.platform.action.IncomingActionProcessor;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.socket.config.SocketConfigProvider;

/**
 * Builds a new SocketHandler2 on each get(), asking every provider again.
 */
public final class SocketHandler2_Factory implements Factory<SocketHandler2> {
  public final Provider<EnvironmentManager> environmentManagerProvider;
  public final Provider<IdentityManager> identityManagerProvider;
  /**
   * The raw Map type carries no key or value types, and the map is passed on as given.
   */
  public final Provider<Map> mapProvider;
  public final Provider<NetworkChecker> networkCheckerProvider;
  public final Provider<SocketConfigProvider> socketConfigProviderProvider;
  /**
   * Source of the parts that each platform socket is built from.
   */
  public final Provider<SosSocketFactory> socketFactoryProvider;
  public final Provider<IncomingActionProcessor> incomingActionProcessorProvider;
  public final Provider<OutgoingActionBuffer> outgoingActionBufferProvider;
  /**
   * Receives the errors caused by the network.
   */
  public final Provider<ConnectionErrorListener> connectionErrorListenerProvider;

  /**
   * Providers are stored, not called, so creating the factory touches none of the dependencies.
   */
  public SocketHandler2_Factory(
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<IdentityManager> identityManagerProvider,
      Provider<Map> mapProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<SocketConfigProvider> socketConfigProviderProvider,
      Provider<SosSocketFactory> socketFactoryProvider,
      Provider<IncomingActionProcessor> incomingActionProcessorProvider,
      Provider<OutgoingActionBuffer> outgoingActionBufferProvider,
      Provider<ConnectionErrorListener> connectionErrorListenerProvider) {
    this.environmentManagerProvider = environmentManagerProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.mapProvider = mapProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.socketConfigProviderProvider = socketConfigProviderProvider;
    this.socketFactoryProvider = socketFactoryProvider;
    this.incomingActionProcessorProvider = incomingActionProcessorProvider;
    this.outgoingActionBufferProvider = outgoingActionBufferProvider;
    this.connectionErrorListenerProvider = connectionErrorListenerProvider;
  }

  @Override
  public SocketHandler2 get() {
    // If a provider throws, the build stops: the exception reaches the caller of get() and no
    // handler exists.
    return new SocketHandler2(
        environmentManagerProvider.get(),
        identityManagerProvider.get(),
        mapProvider.get(),
        networkCheckerProvider.get(),
        socketConfigProviderProvider.get(),
        socketFactoryProvider.get(),
        incomingActionProcessorProvider.get(),
        outgoingActionBufferProvider.get(),
        connectionErrorListenerProvider.get());
  }
}
