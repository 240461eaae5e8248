/*
 * Offers static entry points for device-policy calls. The owner-changed action names and the
 * lock-task packages are forwarded to the Kt helper class. getDeviceOwner invokes a lazily
 * looked-up getDeviceOwner method by reflection.
 */
package sos.extra.android.hidden.app.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class DevicePolicyManagerH {
    public static final String getOwnerChangedActionApi26() {
        return DevicePolicyManagerH__DevicePolicyManagerHKt.ownerChangedActionApi26;
    }

    public static final String getOwnerChangedActionApi23() {
        return DevicePolicyManagerH__DevicePolicyManagerHKt.ownerChangedActionApi23;
    }

    public static final String[] getLockTaskPackages(
            DevicePolicyManager devicePolicyManager,
            ComponentName componentName
    ) {
        return DevicePolicyManagerH__DevicePolicyManagerHKt.getLockTaskPackages(
                devicePolicyManager,
                componentName
        );
    }

    /**
     * Reading the action runs the helper class's static initializer, which also initializes
     * DevicePolicyManagerApi19 on API levels below 21.
     */
    public static final String getDeviceOwner(DevicePolicyManager devicePolicyManager) {
        try {
            // Makes sure the facade class is initialized.
            String ownerChangedAction = getOwnerChangedActionApi23();

            devicePolicyManager.getClass();
            Method method;
            try {
                // getValue on the lazy DevicePolicyManagerR.getDeviceOwnerMethod returns the
                // reflected handle, performing the lookup on first use.
                method = (Method) DevicePolicyManagerR.getDeviceOwnerMethod.getValue();
                method.getClass();
                Object v = method.invoke(devicePolicyManager);
                // The result is cast without a null check, so a null owner from the platform is
                // returned as null.
                return (String)v;
            } catch (InvocationTargetException e) {
                // An exception thrown by the platform method is unwrapped and rethrown unchanged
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
