/*
 * Creates a single Handler when the class is first loaded and shares it among all callers. Its
 * looper comes from the thread that ResourceUtils.startHandlerThread returns for the name
 * MediaProjection.
 */
package sos.control.screenshot.mediaprojection;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {

    public static final Handler handler;

    static {
        HandlerThread handlerThread = ResourceUtils.startHandlerThread("MediaProjection");
        handler = new Handler(handlerThread.getLooper());
    }
}
