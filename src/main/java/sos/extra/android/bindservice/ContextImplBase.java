/*
 * Binds a Context to a service by doing the system-level bind steps through hidden framework
 * classes, leaving the final binder call and calling-package choice to subclasses. bindService
 * null-checks its inputs, logs a warning when called from the system uid, and forwards to
 * bindServiceCompat with a user id from the current process. bindServiceCompat gets a service
 * dispatcher from the context's LoadedApk, enforces explicit intents on newer target SDKs, finds
 * an activity token if an Activity wraps the context, adjusts flags for old targets, prepares the
 * intent and then calls bindServiceLocked. Its result sign decides between throwing, false and
 * true.
 */
package sos.extra.android.bindservice;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.IServiceConnection;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.Method;

import unnamed.Preconditions2;

public abstract class ContextImplBase implements ContextImpl {
    /**
     * Subclasses make the actual bind call; a negative return means denied, 0 means not bound and
     * a positive value means bound.
     */
    public abstract int bindServiceLocked(ActivityThread activityThread, IBinder token, Intent intent, ContentResolver contentResolver, IServiceConnection connection, int flags, String callingPackage, int userId) throws RemoteException;

    /**
     * Supplies the package name sent with the bind request.
     */
    public abstract String getCallingPackage(Context context);

    @Override
    public final boolean bindService(Context context, Intent intent, int flags, Handler handler, ServiceConnection serviceConnection) {
        context.getClass();
        intent.getClass();
        handler.getClass();
        // Only emits a warning, and only when running as the system uid; it never blocks the bind.
        _Internals.logUnqualifiedSystemCall();
        ContextImpl impl = ContextCompat.impl;
        // The hash code of the calling process's UserHandle is passed as the user id argument.
        return bindServiceCompat(context, intent, serviceConnection, flags, handler, android.os.Process.myUserHandle().hashCode());
    }

    public final boolean bindServiceCompat(Context context, Intent intent, ServiceConnection serviceConnection, int flags, Handler handler, int userId) {
        Object activity;
        try {
            // The dispatcher is obtained first so the same IServiceConnection is handed to
            // bindServiceLocked later.
            IServiceConnection serviceDispatcher = _Internals.getLoadedApk(context).getServiceDispatcher(serviceConnection, context, handler, flags);
            intent.getClass();
            // An intent with neither a component nor a package is implicit. Example:
            // targetSdkVersion 21 or above throws with the intent in the message, while
            // targetSdkVersion 19 only logs a warning and continues.
            if (intent.getComponent() == null && intent.getPackage() == null) {
                if (context.getApplicationInfo().targetSdkVersion >= 21) {
                    Preconditions2.throwIllegalArgumentPrefixed(intent, "Service Intent must be explicit: ");
                    return false;
                } else {
                    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                    StringBuffer stringBuffer = new StringBuffer();
                    // Collects stack frames 2 through 4, three entries, to name the callers in the
                    // warning.
                    for (int index = 2; index < 5; index++) {
                        stackTrace.getClass();
                        stringBuffer.append(_Debug.describeFrame(stackTrace, index)).append(" ");
                    }
                    String callers = stringBuffer.toString();
                    callers.getClass();
                    Log.w("ContextImplCompat", "Implicit intents with startService are not safe: " + intent + " " + callers);
                }
            }
            try {
                // Unwrap the context chain to find a hosting activity, if any.
                Context current = context;
                while (true) {
                    if (current == null) {
                        activity = null;
                        break;
                    }
                    if (current instanceof Activity) {
                        activity = (Activity) current;
                        break;
                    }
                    ContextWrapper contextWrapper = current instanceof ContextWrapper ? (ContextWrapper) current : null;
                    if (contextWrapper != null) {
                        current = contextWrapper.getBaseContext();
                    } else {
                        activity = null;
                        break;
                    }
                }
                // The token is looked up only when an Activity was found in the wrapper chain;
                // otherwise it stays null.
                IBinder activityToken = activity != null ? (IBinder) ((Method) _Internals.activityTokenMethod.getValue()).invoke(context, null) : null;
                // Example: no activity token, flags 0 and targetSdkVersion 10 give flags 0 | 32 =
                // 32; flags 1 or targetSdkVersion 14 leave flags unchanged.
                if (activityToken == null && (flags & 1) == 0 && context.getApplicationInfo().targetSdkVersion < 14) {
                    flags |= 32;
                }
                // The intent is prepared before it is handed to the system call.
                IntentCompat.impl.prepare(context, intent);
                ContentResolver contentResolver = context.getContentResolver();
                ActivityThread activityThread = _Internals.getActivityThread(context);
                String callingPackage = getCallingPackage(context);
                contentResolver.getClass();
                // Example: -1 throws SecurityException, 0 returns false and 1 returns true.
                int result = bindServiceLocked(activityThread, activityToken, intent, contentResolver, serviceDispatcher, flags, callingPackage, userId);
                if (result < 0) {
                    throw new SecurityException("Not allowed to bind to service " + intent);
                }
                return result != 0;
            } catch (RemoteException e) {
                // handleRemoteException throws on every path, so a RemoteException never produces
                // a return value.
                _Internals.handleRemoteException(e);
                throw null;
            }
        } catch (Throwable thrown) {
            // Every failure, including checked reflection exceptions, is rethrown unchanged
            // instead of wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
