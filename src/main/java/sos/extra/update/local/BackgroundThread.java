package sos.extra.update.local;

import android.os.Handler;
import android.os.HandlerThread;

/** The thread that receives the media mount broadcasts of the local update scan. */
public abstract class BackgroundThread {
    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("LocalUpdateManager");
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
