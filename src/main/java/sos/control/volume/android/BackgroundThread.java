/*
 * Provides one shared Handler bound to a background HandlerThread, which is started once when the
 * class is first initialized.
 */
package sos.control.volume.android;

import app.text.BridgeHelpers;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundThread {

    public static final BackgroundThread INSTANCE = new BackgroundThread();

    public static final Handler handler;

    static {
        HandlerThread thread = BridgeHelpers.startHandlerThread("AndroidVolumeManager");
        // Work posted to this handler runs on that thread's looper, one item at a time in posting
        // order.
        handler = new Handler(thread.getLooper());
    }

    private BackgroundThread() {
    }
}
