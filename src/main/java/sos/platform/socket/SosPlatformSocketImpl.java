/*
 * Socket facade over a SosMessengerImpl: construction starts the connection, and the status
 * getters expose the messenger's authentication and connection state flows. send forwards actions
 * unchanged. disconnect tears down, in order, the messenger job, the WebSocket text messenger and
 * the authentication state. Incoming actions are exposed as a read-only Flow over a shared flow.
 */
package sos.platform.socket;

import android.util.Log;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import sos.platform.action.PlatformAction;
import sos.platform.socket.driver.okhttp3.WebSocketTextMessenger;
import sos.platform.socket.v2.SosMessengerImpl;

import timber.log.Tree;

public final class SosPlatformSocketImpl implements SosPlatformSocket {
    public final SosMessengerImpl messenger;
    /**
     * No replay and room for 1024 buffered actions. With SUSPEND, emitters wait once the slowest
     * subscriber falls 1024 behind, and actions emitted while nobody collects are not kept.
     */
    final MutableSharedFlow<PlatformAction> incoming = SharedFlowKt.MutableSharedFlow(0, 1024, BufferOverflow.SUSPEND);
    /** Set by disconnect(), so a drop by the device is told apart from one by the server. */
    public volatile boolean closedByClient;

    public SosPlatformSocketImpl(SosMessengerImpl sosMessengerImpl) {
        this.messenger = sosMessengerImpl;
        // The messenger is connected inside the constructor, so the socket is live as soon as it
        // is built.
        sosMessengerImpl.connect(new SosPlatformSocketImpl$1(this));
    }

    public final StateFlow<AuthenticationStatus> getAuthenticationStatus() {
        return messenger.getAuthentication().getStatus();
    }

    public final StateFlow<ConnectionStatus> getConnectionStatus() {
        return messenger.getApiMessenger().getMessenger().messenger.getStatusFlow();
    }

    /** The actions that passed authentication and the subscription filter. */
    public final Flow<PlatformAction> getIncomingActions() {
        return incoming;
    }

    @Override
    public final void send(PlatformAction action) {
        messenger.send(action);
    }

    @Override
    public final void disconnect() {
        SosMessengerImpl messenger = this.messenger;
        // Set before anything is torn down, so it is already true when the termination below
        // reports DISCONNECTED.
        closedByClient = true;
        messenger.getJob().cancel((CancellationException) null);
        WebSocketTextMessenger textMessenger = messenger.getApiMessenger().getMessenger().messenger;
        synchronized (textMessenger) {
            Tree logger = textMessenger.getLogger();
            if (logger.isLoggable(Log.VERBOSE, null)) {
                logger.rawLog(Log.VERBOSE, null, null, "#disconnect");
            }
            // compareAndSet under the messenger's lock makes terminate run at most once, even if
            // disconnect is called again or the messenger has already terminated.
            if (textMessenger.getTerminated().compareAndSet(false, true)) {
                textMessenger.terminate(ConnectionStatus.DISCONNECTED, true);
            }
        }
        messenger.getAuthentication().getStatus().setValue(AuthenticationStatus.UNAUTHENTICATED);
    }

    @Override
    public String toString() {
        return "SosPlatformSocketImpl(" + this.messenger + ')';
    }
}
