/*
 * On first class load, starts one named handler thread and exposes a handler for its looper.
 */
package sos.extra.cacert.install;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class BackgroundThread {
    public static final Handler handler;

    static {
        HandlerThread h = new HandlerThread("AndroidCaCertInstallerUtils");
        h.start();
        handler = new Handler(h.getLooper());
    }
}
