/*
 * Starts one HandlerThread named UiStatus when the class loads and exposes a Handler on its looper
 * for posting work off the main thread.
 */
package sos.cc.ui.status;

import android.os.Handler;
import android.os.HandlerThread;


public final class BackgroundThread {

    public static final Handler handler;

    public static final BackgroundThread instance = new BackgroundThread();

    static {
        HandlerThread thread = new HandlerThread("UiStatus");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * The private constructor leaves the static instance as the only object of this class.
     */
    private BackgroundThread() {
    }

}
