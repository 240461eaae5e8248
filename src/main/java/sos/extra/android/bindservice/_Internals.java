/*
 * Reaches hidden Android framework state by reflection: the LoadedApk of an Application, its
 * ActivityThread, an activity token method and the activity manager. The four reflective handles
 * are Lazy values created in the static block, each from a LazyValueSupplier with its own index,
 * so every lookup runs on first use rather than at class load. The other helpers convert remote
 * failures into runtime exceptions and log calls made from the system uid.
 */
package sos.extra.android.bindservice;

import android.annotation.SuppressLint;
import android.app.ActivityManagerNative;
import android.app.ActivityThread;
import android.app.Application;
import android.app.IActivityManager;
import android.app.LoadedApk;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import unnamed.LazyValueSupplier;

@SuppressLint({"DiscouragedPrivateApi", "UseRequiresApi"})
public abstract class _Internals {
    // Each Lazy resolves its reflective Field or Method once and then reuses it for all later
    // calls.
    public static final Lazy loadedApkField;
    public static final Lazy activityThreadField;
    public static final Lazy activityTokenMethod;
    public static final Lazy getServiceMethod;

    public static final IActivityManager getActivityManager() {
        try {
            IActivityManager activityManager;
            // From API 26 the activity manager comes from a static reflective method, invoked with
            // a null receiver; older releases use ActivityManagerNative.getDefault().
            if (Build.VERSION.SDK_INT >= 26) {
                Object service = ((Method) getServiceMethod.getValue()).invoke(null, null);
                service.getClass();
                return (IActivityManager) service;
            }
            activityManager = ActivityManagerNative.getDefault();
            activityManager.getClass();
            return activityManager;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Opens the private mActivityThread field of LoadedApk with setAccessible so it can be read
    // from outside the framework.
    public static final Field getActivityThreadField() throws NoSuchFieldException {
        Field declaredField = LoadedApk.class.getDeclaredField("mActivityThread");
        declaredField.setAccessible(true);
        return declaredField;
    }

    public static final ActivityThread getActivityThread(Context context) throws IllegalAccessException {
        context.getClass();
        // Reads the ActivityThread out of the context's LoadedApk and rejects null.
        Object obj = ((Field) activityThreadField.getValue()).get(getLoadedApk(context));
        obj.getClass();
        return (ActivityThread) obj;
    }

    public static final LoadedApk getLoadedApk(Context context) throws IllegalAccessException {
        // Assumes the application context is an Application; anything else fails with
        // ClassCastException.
        Object obj = ((Field) loadedApkField.getValue()).get((Application) context.getApplicationContext());
        obj.getClass();
        return (LoadedApk) obj;
    }

    public static final void handleRemoteException(RemoteException remoteException) {
        // Throws on every path: from API 24 it uses the exception's own rethrowFromSystemServer
        // result, otherwise it wraps the exception in a RuntimeException.
        if (Build.VERSION.SDK_INT >= 24) {
            RuntimeException runtimeExceptionRethrowFromSystemServer = remoteException.rethrowFromSystemServer();
            runtimeExceptionRethrowFromSystemServer.getClass();
            throw runtimeExceptionRethrowFromSystemServer;
        }
        throw new RuntimeException("Failure from system", remoteException);
    }

    public static final void logUnqualifiedSystemCall() {
        // uid 1000 is the system uid; any other uid returns without logging.
        if (android.os.Process.myUid() == 1000) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StringBuffer stringBuffer = new StringBuffer();
            // Collects frames 0 through 4, five entries, for the warning text.
            for (int i = 0; i < 5; i++) {
                stackTrace.getClass();
                stringBuffer.append(_Debug.describeFrame(stackTrace, i)).append(" ");
            }
            String callers = stringBuffer.toString();
            callers.getClass();
            Log.w("ContextImplCompat", "Calling a method in the system process without a qualified user: ".concat(callers));
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // NONE means the lazies use no locking, so first access is not synchronized between
        // threads.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        loadedApkField = LazyKt.lazy(lazyThreadSafetyMode, new LazyValueSupplier(0));
        activityThreadField = LazyKt.lazy(lazyThreadSafetyMode, new LazyValueSupplier(1));
        activityTokenMethod = LazyKt.lazy(lazyThreadSafetyMode, new LazyValueSupplier(2));
        getServiceMethod = LazyKt.lazy(lazyThreadSafetyMode, new LazyValueSupplier(3));
    }
}
