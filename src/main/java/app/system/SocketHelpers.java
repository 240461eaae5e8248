/*
 * Static wrappers that turn on TLS session tickets for a socket and bind a service with a fixed
 * flag set.
 */
package app.system;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ssl.SSLSockets;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

public abstract class SocketHelpers {
    public static void setUseSessionTickets(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }

    public static boolean bindService(Context context, Intent intent, Executor executor, ServiceConnection serviceConnection) {
        // Returns whether the bind request was accepted; the connection's callbacks run on the
        // given executor.
        return context.bindService(intent, 4225, executor, serviceConnection);
    }
}
