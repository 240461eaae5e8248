/*
 * On first class load, starts the handler thread "PhilipsSugarcanePowerSave" and wraps a Handler
 * on its looper as a coroutine dispatcher, so coroutines sent there run on that one thread.
 */
package sos.control.power.display.philips.powersave;

import android.os.Handler;

import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcherKt;

import unnamed.ResourceUtils;

public abstract class BackgroundThread {
    public static final HandlerContext dispatcher;

    static {
        final var handlerThread = ResourceUtils.startHandlerThread("PhilipsSugarcanePowerSave");
        dispatcher = (HandlerContext) HandlerDispatcherKt.from(new Handler(handlerThread.getLooper()));
    }
}
