/*
 * Starts a HandlerThread named PrivilegedLauncherManager when the class is first loaded and
 * exposes a Handler that posts to its looper.
 */
package sos.extra.launcher.privileged;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class BackgroundThread {
    public static final Handler handler;

    static {
        HandlerThread startHandlerThread = new HandlerThread("PrivilegedLauncherManager");
        startHandlerThread.start();
        handler = new Handler(startHandlerThread.getLooper());
    }
}
