package sos.extra.cacert.install;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

/**
 * Shared handler for work off the calling thread.
 */
public abstract class BackgroundThread {
    public static final Handler handler;

    static {
        // The thread starts once, when this class first loads.
        HandlerThread h = ResourceUtils.startHandlerThread("AndroidCaCertInstallerUtils");
        handler = new Handler(h.getLooper());
    }
}
