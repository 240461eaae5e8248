/*
 * Starts one named HandlerThread when the class loads and exposes a Handler that posts work onto
 * it.
 */
package sos.control.pm.install.android;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class BackgroundThread {

    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("AndroidPackageInstaller");
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
