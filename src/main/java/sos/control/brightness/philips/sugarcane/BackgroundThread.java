package sos.control.brightness.philips.sugarcane;

import android.os.Handler;
import android.os.HandlerThread;

import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcherKt;

import unnamed.ResourceUtils;

/**
 * [Handler] based dispatcher running on a dedicated background thread.
 */
public abstract class BackgroundThread {
    /**
     * Dispatcher bound to the looper of the background thread.
     */
    public static final HandlerContext dispatcher;

    static {
        // Started once during class initialization. Nothing here stops it, and all dispatched work
        // runs one task at a time on its single looper.
        HandlerThread thread = ResourceUtils.startHandlerThread("PhilipsSugarcaneBrightness");
        dispatcher = (HandlerContext) HandlerDispatcherKt.from(new Handler(thread.getLooper()));
    }
}
