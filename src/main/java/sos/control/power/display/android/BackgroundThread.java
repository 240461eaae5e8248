/*
 * On first class load, starts the handler thread "AndroidDisplayPower" and exposes a Handler that
 * posts work onto its looper.
 */
package sos.control.power.display.android;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {

    public static final Handler handler;

    static {
        HandlerThread handlerThread = ResourceUtils.startHandlerThread("AndroidDisplayPower");
        handler = new Handler(handlerThread.getLooper());
    }
}
