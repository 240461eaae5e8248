/*
 * Runs one of two checks on a PersistentConnection, picked by the action code given at
 * construction, always while holding the connection's lock object a. Action 0 calls c(false) only
 * when flag l is set. Any other action calls i() only when flag k is set, g() returns true, and
 * the uptime clock has reached p plus j_3.
 */
package app.connection;

import android.os.SystemClock;

import io.torronix.androidx.bindservice.persistent.PersistentConnection;

public final class ConnectionTask implements Runnable {
    public final PersistentConnection connection;
    public final int action;

    public ConnectionTask(PersistentConnection persistentConnection, int i) {
        this.action = i;
        this.connection = persistentConnection;
    }

    private void resetIfFlagged() {
        PersistentConnection persistentConnection = this.connection;
        synchronized (persistentConnection.a) {
            if (persistentConnection.l) {
                persistentConnection.c(false);
            }
        }
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                resetIfFlagged();
                break;
            default:
                PersistentConnection persistentConnection = this.connection;
                synchronized (persistentConnection.a) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Deadline is measured on the uptime clock, which does not advance in deep
                    // sleep; e.g. p = 1000 and j_3 = 500 at uptime 1600 give remaining = -100, so
                    // i() may run.
                    long deadline = persistentConnection.p + persistentConnection.j_3;
                    long remaining = deadline - uptimeMillis;
                    boolean canRun = persistentConnection.g();
                    if (persistentConnection.k && canRun && remaining <= 0) {
                        persistentConnection.i();
                    }
                }
                return;
        }
    }
}
