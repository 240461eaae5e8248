package sos.cc;

import android.util.Log;

/**
 * Logs an uncaught exception before the wrapped handler (the crash handler or the platform's)
 * takes the process down.
 */
public final class SosApplication$onProcessStarted$$inlined$doBeforeCrash$1 implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler delegate;

    public SosApplication$onProcessStarted$$inlined$doBeforeCrash$1(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Log.e("SosApplication", "Uncaught exception in thread " + thread.getName() + ".", throwable);
        } finally {
            if (delegate != null) {
                delegate.uncaughtException(thread, throwable);
            }
        }
    }
}
