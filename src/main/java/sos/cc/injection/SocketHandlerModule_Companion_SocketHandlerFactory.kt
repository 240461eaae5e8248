/*
 * Supplies a SocketHandler by reading every dependency provider out of the bound
 * SocketHandler2.Factory's delegate and constructing SocketHandler2 itself. Each get() call asks
 * each of the nine providers once and returns a new handler.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import sos.environment.EnvironmentManager
import sos.identity.IdentityManager
import sos.net.NetworkChecker
import sos.platform.action.IncomingActionProcessor
import sos.platform.action.OutgoingActionBuffer
import sos.platform.socket.config.SocketConfigProvider
import sos.platform.socket.handler.ConnectionErrorListener
import sos.platform.socket.handler.SocketHandler
import sos.platform.socket.handler.SocketHandler2
import sos.platform.socket.handler.SocketHandler2_Factory
import sos.platform.socket.handler.SocketHandler2_Factory_Impl
import sos.platform.socket.handler.SosSocketFactory
import sos.subscription.Subscription

internal class SocketHandlerModule_Companion_SocketHandlerFactory(
  val factoryProvider: InstanceFactory<SocketHandler2.Factory>,
) : Factory<SocketHandler> {
  override public fun `get`(): SocketHandler {
    val instance = factoryProvider.get()
    // The bound factory must be a SocketHandler2_Factory_Impl; any other implementation makes this
    // cast throw ClassCastException.
    val delegate: SocketHandler2_Factory = (instance as SocketHandler2_Factory_Impl).delegateFactory
    // Dependencies are read directly from the delegate's provider fields.
    val environmentManager: EnvironmentManager = delegate.environmentManagerProvider.get()
    val identityManager: IdentityManager = delegate.identityManagerProvider.get()
    // This cast checks only that the value is a Map; the key and value types are erased and not
    // checked here.
    @Suppress("UNCHECKED_CAST")
    val map = delegate.mapProvider.get() as Map<String, Provider<Subscription>>
    val networkChecker: NetworkChecker = delegate.networkCheckerProvider.get()
    val socketConfigProvider: SocketConfigProvider = delegate.socketConfigProviderProvider.get()
    val socketFactory: SosSocketFactory = delegate.socketFactoryProvider.get()
    val incomingActionProcessor: IncomingActionProcessor =
        delegate.incomingActionProcessorProvider.get()
    val outgoingActionBuffer: OutgoingActionBuffer = delegate.outgoingActionBufferProvider.get()
    val connectionErrorListener: ConnectionErrorListener =
        delegate.connectionErrorListenerProvider.get()
    // Arguments follow the SocketHandler2 constructor order, which matches the order in which the
    // providers are read above.
    val provided = SocketHandler2(environmentManager, identityManager, map, networkChecker,
        socketConfigProvider, socketFactory, incomingActionProcessor, outgoingActionBuffer,
        connectionErrorListener)
    return provided
  }
}
