/*
 * Builds the SocketHandler binding by constructing a SocketHandler2 directly from the nine
 * providers held by the delegate factory behind the injected SocketHandler2.Factory. Each
 * dependency is resolved anew on every invoke, in the order listed, and passed to the constructor
 * in that same order.
 */
package sos.cc.injection;

import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import java.util.Map;

import sos.environment.EnvironmentWriter;
import sos.identity.IdentityManager;
import sos.net.NetworkChecker;
import sos.platform.action.IncomingActionProcessor;
import sos.platform.action.OutgoingActionBuffer;
import sos.platform.socket.config.SocketConfigProvider;
import sos.platform.socket.handler.ConnectionErrorListener;
import sos.platform.socket.handler.SocketHandler;
import sos.platform.socket.handler.SocketHandler2;
import sos.platform.socket.handler.SosSocketFactory;

public abstract class SocketHandlerModule {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public static final class SocketHandlerMetroFactory implements Factory<SocketHandler> {

            public static final SocketHandlerMetroFactory_Companion Companion = new SocketHandlerMetroFactory_Companion();
            public final InstanceFactory socketHandlerFactory;

            public SocketHandlerMetroFactory(InstanceFactory socketHandlerFactory) {
                this.socketHandlerFactory = socketHandlerFactory;
            }

            @Override
            public final SocketHandler invoke() {
                SocketHandler2.Factory handlerFactory = (SocketHandler2.Factory) this.socketHandlerFactory.c;
                // The cast to SocketHandler2.Factory.Impl assumes that implementation; any other
                // Factory fails with ClassCastException before any provider is read.
                SocketHandler2.MetroFactory delegateFactory = ((SocketHandler2.Factory.Impl) handlerFactory).delegateFactory;
                // Every provider is invoked on each call; whether that yields shared or fresh
                // dependencies depends on how each provider is scoped.
                EnvironmentWriter writer = (EnvironmentWriter) delegateFactory.environmentWriter.invoke();
                IdentityManager manager = (IdentityManager) delegateFactory.identityManager.invoke();
                Map map = (Map) delegateFactory.map.invoke();
                NetworkChecker checker = (NetworkChecker) delegateFactory.networkChecker.invoke();
                SocketConfigProvider provider = (SocketConfigProvider) delegateFactory.socketConfigProvider.invoke();
                SosSocketFactory socketFactory = (SosSocketFactory) delegateFactory.socketFactory.invoke();
                IncomingActionProcessor processor = (IncomingActionProcessor) delegateFactory.incomingActionProcessor.invoke();
                OutgoingActionBuffer buffer = (OutgoingActionBuffer) delegateFactory.outgoingActionBuffer.invoke();
                ConnectionErrorListener listener = (ConnectionErrorListener) delegateFactory.connectionErrorListener.invoke();
                // The constructor takes the dependencies by position in this order; callers see
                // the SocketHandler type while SocketHandler2 is the implementation.
                return new SocketHandler2(writer, manager, map, checker, provider, socketFactory, processor, buffer, listener);
            }

            public static final class SocketHandlerMetroFactory_Companion {}
        }
    }
}
