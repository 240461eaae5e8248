/*
 * Holds one shared Handler on an "AndroidPackageTracker" handler thread started when the class
 * first loads.
 */
package sos.control.pm.tracker.android;

import android.os.Handler;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {

    public static final Handler handler;

    static {
        var h = new Handler(ResourceUtils.startHandlerThread("AndroidPackageTracker").getLooper());
        handler = h;
    }
}
