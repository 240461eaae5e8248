/*
 * Starts a HandlerThread named AgendaCcAdmin once, when the class is first loaded, and exposes a
 * Handler on its looper.
 */
package sos.agenda.cc;

import android.os.Handler;
import android.os.HandlerThread;

import kotlinx.coroutines.android.HandlerDispatcherKt;

public abstract class BackgroundThread {

    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("AgendaCcAdmin");
        // start precedes getLooper, which waits until the thread's looper exists.
        thread.start();
        final Handler handler2 = new Handler(thread.getLooper());
        handler = handler2;
        HandlerDispatcherKt.from(handler2);
    }

}
