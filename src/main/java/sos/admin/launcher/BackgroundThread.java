/*
 * Lazily starts one shared HandlerThread named android.bg and hands out a Handler bound to its
 * looper.
 */
package sos.admin.launcher;

import android.os.Handler;
import android.os.HandlerThread;

final class BackgroundThread extends HandlerThread {
    public static BackgroundThread instance;
    public static Handler handler;

    public BackgroundThread() {

        super("android.bg", 10);
    }

    public static Handler getHandler() {
        BackgroundThread background;
        // Locking on the class makes creation happen once even with concurrent first callers;
        // later calls return the same handler.
        synchronized (BackgroundThread.class) {
            if (instance == null) {
                background = new BackgroundThread();
                instance = background;
                // start must come before getLooper, which waits until the thread has prepared its
                // looper.
                background.start();
                handler = new Handler(instance.getLooper());
            }
            return handler;
        }
    }
}
