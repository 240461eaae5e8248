/*
 * Holds one process-wide Handler whose looper runs on a HandlerThread started during class
 * initialization.
 */
package sos.agenda.vendor.tpv;


import android.os.Handler;
import android.os.HandlerThread;

/**
 * Handler running on a dedicated background thread.
 */
public final class BackgroundThread {
    public static final BackgroundThread instance = new BackgroundThread();
    private BackgroundThread() {
    }

    public static final Handler handler;
    static {
        // The thread must be started before getLooper, so the handler gets a running looper.
        HandlerThread thread = new HandlerThread("WaitForScalarServiceAgenda");
        thread.start();

        handler = new Handler(thread.getLooper());
    }
}
