/*
 * Holds one shared Handler on a "PackageStopper" handler thread started when the class first
 * loads.
 */
package sos.control.pm.stop;

import android.os.Handler;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {

    public static final Handler handler;

    static {
        var h = new Handler(ResourceUtils.startHandlerThread("PackageStopper").getLooper());
        handler = h;
    }
}
