package sos.cc.sdk.power.restart.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import sos.cc.SosApplication;

public abstract class AppRestartBroadcast {
    public static final IntentFilter restartFilter = new IntentFilter(
            "io.torronix.intent.action.RESTART_APP");

    /**
     * Registers a receiver that exits the process when the restart broadcast arrives.
     * Only senders holding the restart permission can trigger it.
     */
    public static void registerReceiver(SosApplication app, Runnable restartCallback) {
        // The last flag, 2, is ContextCompat.RECEIVER_EXPORTED: other apps can send this
        // broadcast, but only if they hold the permission. With a null scheduler, onReceive runs
        // on the main thread.
        ContextCompat.registerReceiver(app, new ReceiverImpl(restartCallback), restartFilter,
                "io.torronix.permission.BROADCAST_RESTART_APP", null,
                2);
    }

    /**
     * Exits the process when the restart broadcast is received.
     */
    public static class ReceiverImpl extends BroadcastReceiver {
        public final Runnable callback;

        public ReceiverImpl(Runnable callback) {
            this.callback = callback;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Fails with NullPointerException if no callback was given.
            callback.getClass();
            callback.run();
            int i = SosApplication.stateFlags;
            System.exit(0);
            // System.exit never returns. This throw only marks the path as ending.
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}
