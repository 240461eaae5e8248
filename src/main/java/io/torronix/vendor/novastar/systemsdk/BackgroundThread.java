package io.torronix.vendor.novastar.systemsdk;

import app.text.BridgeHelpers;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Provides a handler running on a dedicated background thread for the Novastar system SDK.
 */
public final class BackgroundThread {
    public static final BackgroundThread instance = new BackgroundThread();

    public static final Handler handler;

    static {
        // One handler on this thread's looper, created at class load, so posted work runs
        // serially.
        HandlerThread thread = BridgeHelpers.startHandlerThread("NovastarSystemSdk");
        handler = new Handler(thread.getLooper());
    }

    private BackgroundThread() {}
}
