/*
 * Resolves the current process name once, in a static initializer, and keeps it in a public static
 * field; API 28 and above use a helper, while older releases call
 * ActivityThread.currentProcessName by reflection.
 */
package sos.cc.sdk.process;

import android.annotation.SuppressLint;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("PrivateApi")
abstract class ProcessNameHolder {
    public static String processName;

    static {
        if (Build.VERSION.SDK_INT >= 28) {
            processName = ProcessApi28.getProcessName();
        } else {
            // Below API 28 the process name is read through ActivityThread via reflection.
            try {
                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
                processName = (String) method.invoke(null);
            } catch (InvocationTargetException e) {
                // Rethrowing the target exception unwraps the reflection wrapper, so the
                // RuntimeException carries the exception thrown inside currentProcessName.
                try {
                    throw e.getTargetException();
                } catch (Throwable th) {
                    throw new RuntimeException(th);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
