package sos.agenda.vendor.tpv;

import app.text.BridgeHelpers;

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
        // Starts when the class is first used, and nothing here stops it. Tasks posted to handler
        // run one at a time.
        HandlerThread thread = BridgeHelpers.startHandlerThread("WaitForScalarServiceAgenda");

        handler = new Handler(thread.getLooper());
    }
}
