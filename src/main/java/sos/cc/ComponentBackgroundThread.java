package sos.cc;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public abstract class ComponentBackgroundThread {
    /**
     * Created once on class load; posted tasks run one at a time on this looper.
     */
    public static final Handler handler = new Handler(startHandlerThread("ComponentBackgroundThread").getLooper());

    /** The same thread's looper, for callers that build their own handler on it. */
    public static final Looper looper = handler.getLooper();

    private static HandlerThread startHandlerThread(String name) {
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        return handlerThread;
    }
}
