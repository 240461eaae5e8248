/*
 * Starts one background thread named AndroidTemperatureSensor when the class is first used, and
 * exposes a Handler bound to its looper for posting work.
 */
package sos.info.temperature.android;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {
    public static final Handler handler;

    static {
        HandlerThread thread = ResourceUtils.startHandlerThread("AndroidTemperatureSensor");
        handler = new Handler(thread.getLooper());
    }
}
