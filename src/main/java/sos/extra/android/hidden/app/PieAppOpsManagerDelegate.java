/*
 * Implements the app-op delegate with string op names, so no name-to-code step is needed. The
 * static initializer keeps only the string-based setMode handle. It also looks up the int-based
 * setMode and checkOpNoThrow but discards both results. As a result, class initialization fails,
 * with the lookup exception rethrown unchecked, if any of the three methods is absent.
 */
package sos.extra.android.hidden.app;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * checkOperation uses the public string-based checkOpNoThrow directly. setMode calls the hidden
 * string-based setMode by reflection.
 */
@SuppressLint("DiscouragedPrivateApi")
final class PieAppOpsManagerDelegate implements AppOpsManagerDelegate {

    public static final PieAppOpsManagerDelegate instance = new PieAppOpsManagerDelegate();

    public PieAppOpsManagerDelegate() {
    }

    public static final Method setModeMethod;

    static {
        try {
            setModeMethod = AppOpsManager.class.getDeclaredMethod(
                    "setMode",
                    String.class,
                    Integer.TYPE,
                    String.class,
                    Integer.TYPE
            );

            AppOpsManager.class.getDeclaredMethod("setMode",
                    Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE);

            AppOpsManager.class.getDeclaredMethod("checkOpNoThrow",
                    Integer.TYPE, Integer.TYPE, String.class);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int checkOperation(AppOpsManager appOpsManager, String appOpsOp, int uid, String packageName) {
        // A null manager or package name throws NullPointerException here. The op name is passed
        // on as given.
        appOpsManager.getClass();
        packageName.getClass();
        return appOpsManager.checkOpNoThrow(appOpsOp, uid, packageName);
    }

    @Override
    public void setMode(
            AppOpsManager appOpsManager,
            java.lang.String appOpsOp,
            int uid,
            java.lang.String packageName,
            int mode
    ) {
        try {
            // Here the op name and package name are checked for null, but the manager is not. A
            // null manager reaches Method.invoke, which throws NullPointerException for an
            // instance method.
            appOpsOp.getClass();
            packageName.getClass();
            try {
                //noinspection JavaReflectionInvocation
                setModeMethod.invoke(appOpsManager, appOpsOp, uid, packageName, mode);
            } catch (InvocationTargetException e) {
                // An exception thrown by the platform setMode is unwrapped and rethrown unchanged
                // through sneakyThrow.
                Throwable e2 = e.getTargetException();
                e2.getClass();
                throw e2;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
