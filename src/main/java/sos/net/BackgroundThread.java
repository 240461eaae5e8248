/*
 * Starts one background thread named NetworkChecker when the class is first used, and exposes a
 * Handler bound to its looper.
 */
package sos.net;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {
    public static final Handler handler;

    static {
        HandlerThread thread = ResourceUtils.startHandlerThread("NetworkChecker");
        handler = new Handler(thread.getLooper());
    }
}
