/*
 * Holds a reflected handle to disable(int) on the class returned by
 * PlatformHelper.statusBarManagerClass(). The handle is looked up once when this class
 * initializes. If the class or method lookup fails, the exception is rethrown unchecked and
 * initialization of this class fails.
 */
package sos.extra.android.hidden.app;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

import unnamed.PlatformHelper;

@SuppressLint({"PrivateApi", "DiscouragedPrivateApi", "NewApi", "SoonBlockedPrivateApi"})
abstract class StatusBarManagerR {

    public static final Method disableMethod;

    static {
        try {
            disableMethod = PlatformHelper.statusBarManagerClass()
                    .getDeclaredMethod("disable", Integer.TYPE);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
