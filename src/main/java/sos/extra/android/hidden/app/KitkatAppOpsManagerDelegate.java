/*
 * Turns an app-op name into its integer code and then calls AppOpsManager's int-based
 * checkOpNoThrow and setMode by reflection. The three Method handles are looked up once when the
 * class initializes. If any lookup fails, the exception is rethrown unchecked and class
 * initialization fails. Both checkOp and setMode first get the code from toOpCode. It asks the
 * platform's strOpToOp, and when the platform rejects the name it uses the cached name-to-code map
 * instead. Exceptions thrown inside an invoked method are unwrapped from InvocationTargetException
 * and rethrown as they are.
 */
package sos.extra.android.hidden.app;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.collections.MapsKt;

@SuppressLint("DiscouragedPrivateApi")
final class KitkatAppOpsManagerDelegate implements AppOpsManagerDelegate {

    /**
     * The class has no instance fields, so one shared instance serves every caller.
     */
    public static final KitkatAppOpsManagerDelegate instance = new KitkatAppOpsManagerDelegate();

    public KitkatAppOpsManagerDelegate() {
    }

    public static final Method setModeMethod;

    public static final Method checkOpNoThrowMethod;

    public static final Method opFromStringMethod;

    static {
        try {
            setModeMethod = AppOpsManager.class.getDeclaredMethod(
                    "setMode",
                    Integer.TYPE,
                    Integer.TYPE,
                    String.class,
                    Integer.TYPE
            );

            checkOpNoThrowMethod = AppOpsManager.class.getDeclaredMethod(
                    "checkOpNoThrow",
                    Integer.TYPE,
                    Integer.TYPE,
                    String.class
            );

            opFromStringMethod = AppOpsManager.class.getDeclaredMethod("strOpToOp", String.class);
            Method method = opFromStringMethod;
            // Only strOpToOp is made accessible, so the reflective calls in toOpCode pass access
            // checks.
            method.setAccessible(true);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the platform's code for an op name. A name the platform rejects is looked up in
     * AppOpsCacheApi28.opCodeByName, and MapsKt.getValue throws NoSuchElementException if the map
     * lacks it too.
     */
    public static int toOpCode(AppOpsManager appOpsManager, String appOpsOp) {
        try {
            try {
                AppOpsManager appOpsManager2 = appOpsManager;

                // From Lollipop on, the receiver is null, which Method.invoke accepts only when
                // the target method is static. Earlier versions pass the manager instance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Android 5
                    appOpsManager2 = null;

                Object v = opFromStringMethod.invoke(appOpsManager2, appOpsOp);
                // Throws NullPointerException if the call returned null, before the result is
                // unboxed to int.
                v.getClass();
                return (int)v;
            } catch (InvocationTargetException e) {
                Throwable e2 = e.getTargetException();
                if (e2 instanceof IllegalArgumentException) {
                    // The platform does not know the op string: use the cached op codes.
                    int opCode = ((Number) MapsKt.getValue(AppOpsCacheApi28.opCodeByName, appOpsOp)).intValue();
                    return opCode;
                }
                // Any exception from strOpToOp other than IllegalArgumentException propagates
                // unchanged.
                throw e2;
            } catch (IllegalArgumentException e) {
                int opCode = ((Number) MapsKt.getValue(AppOpsCacheApi28.opCodeByName, appOpsOp)).intValue();
                return opCode;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int checkOperation(AppOpsManager appOpsManager, String appOpsOp, int uid, String packageName) {
        return checkOp(appOpsManager, appOpsOp, uid, packageName);
    }

    /**
     * Returns the mode that checkOpNoThrow reports for the op code, uid and package. A null
     * manager or package name throws NullPointerException before any reflection runs.
     */
    public int checkOp(AppOpsManager appOpsManager, String appOpsOp, int uid, String packageName) {
        try {
            appOpsManager.getClass();
            packageName.getClass();
            int opCode = toOpCode(appOpsManager, appOpsOp);
            try {
                Object v = checkOpNoThrowMethod.invoke(appOpsManager, opCode, uid, packageName);
                v.getClass();
                return (int)v;
            } catch (InvocationTargetException e) {
                Throwable e2 = e.getTargetException();
                e2.getClass();
                throw e2;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void setMode(
            AppOpsManager appOpsManager,
            String appOpsOp,
            int uid,
            String packageName,
            int mode
    ) {
        try {
            appOpsOp.getClass();
            packageName.getClass();
            // The op name is resolved first, so an unknown name fails here and the platform
            // setMode is never reached.
            int opCode = toOpCode(appOpsManager, appOpsOp);
            try {
                setModeMethod.invoke(appOpsManager, opCode, uid, packageName, mode);
            } catch (InvocationTargetException e) {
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
