/*
 * Starts one HandlerThread named "KeepAlive" when the class is first initialized and exposes a
 * Handler bound to its looper.
 */
package sos.extra.keepalive;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class BackgroundThread {

    public static final Handler HANDLER;

    static {
        HandlerThread thread = new HandlerThread("KeepAlive");
        thread.start();
        HANDLER = new Handler(thread.getLooper());
    }
}
