/*
 * Bridges the messenger to the socket: onAction uses tryEmit on the socket's incoming flow.
 * tryEmit never suspends, so slow collectors never hold up the messenger's delivery.
 */
package sos.platform.socket;

import android.util.Log;
import sos.platform.action.PlatformAction;
import sos.platform.socket.v2.comm.ActionReceiver;

/**
 * Hands each action the messenger lets through to the socket's incoming actions.
 */
final class SosPlatformSocketImpl$1 implements ActionReceiver {
    private final SosPlatformSocketImpl socket;

    SosPlatformSocketImpl$1(SosPlatformSocketImpl socket) {
        this.socket = socket;
    }

    @Override
    public void onAction(PlatformAction action) {
        // The buffer is large; an action that still does not fit is dropped with a log line.
        if (!socket.incoming.tryEmit(action)) {
            // The dropped action is logged rather than thrown, so later actions still get through.
            socket.messenger.getApiMessenger().getMessenger().messenger.getLogger()
                    .rawLog(Log.WARN, null, null, "Incoming action dropped: " + action);
        }
    }
}
