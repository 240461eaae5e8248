package sos.platform.socket;

import sos.platform.socket.driver.okhttp3.WebSocketTextMessenger;
import sos.platform.socket.v2.SosMessengerImpl;

import timber.log.Tree;

import unnamed.MultiTaskFunction2;

public final class SosPlatformSocketImpl implements SosPlatformSocket {
    public final SosMessengerImpl messenger;
    public final MultiTaskFunction2 statusHolder;

    public SosPlatformSocketImpl(SosMessengerImpl sosMessengerImpl, MultiTaskFunction2 statusHolder) {
        this.messenger = sosMessengerImpl;
        this.statusHolder = statusHolder;
        // The listener is registered while the constructor is still running, so it receives a
        // reference to this socket before construction finishes.
        sosMessengerImpl.addListener(new SosPlatformSocketImpl$1(this));
    }

    public final void disconnect() {
        SosMessengerImpl messenger = this.messenger;
        // The session job is cancelled first, so it stops before the transport is marked
        // disconnected.
        messenger.sessionJob.cancel(null);
        WebSocketTextMessenger textMessenger = messenger.transport.connection.textMessenger;
        synchronized (textMessenger) {
            Tree logger = textMessenger.logger;
            // Priority 2 is verbose logging.
            if (logger.isLoggable(2, null)) {
                logger.rawLog(2, null, null, "#disconnect");
            }
            // compareAndSet makes the DISCONNECTED status get set only once. A repeated disconnect
            // call only logs.
            if (textMessenger.disconnected.compareAndSet(false, true)) {
                textMessenger.setStatus(ConnectionStatus.DISCONNECTED, true);
            }
        }
        // The authentication status is reset on every call, including repeated ones.
        messenger.authentication.status.setValue(AuthenticationStatus.UNAUTHENTICATED);
    }

    @Override
    public String toString() {
        return "SosPlatformSocketImpl(" + this.messenger + ')';
    }
}
