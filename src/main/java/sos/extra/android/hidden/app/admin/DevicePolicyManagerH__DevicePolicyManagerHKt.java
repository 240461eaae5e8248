/*
 * Picks, by API level, the broadcast action that signals a device-owner change. Also wraps
 * DevicePolicyManager.getLockTaskPackages with null checks on the arguments and the result.
 */
package sos.extra.android.hidden.app.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Build;

abstract class DevicePolicyManagerH__DevicePolicyManagerHKt {

    public static final String ownerChangedActionApi23;
    public static final String ownerChangedActionApi26;

    static {
        int i = Build.VERSION.SDK_INT;
        // Example: on API 24, ownerChangedActionApi23 is DEVICE_OWNER_CHANGED, because 24 ≥ 23.
        // ownerChangedActionApi26 is the state-changed action, because 24 < 26.
        ownerChangedActionApi23 = (i >= 23)
                ? "android.app.action.DEVICE_OWNER_CHANGED"
                : "android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED";

        ownerChangedActionApi26 = (i >= 26)
                ? "android.app.action.DEVICE_OWNER_CHANGED"
                : "android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED";

        if (i < 21) { // before Android 5
            // Makes sure DevicePolicyManagerApi19 is initialized.
            int initGuard = DevicePolicyManagerApi19.initGuard;
        }
    }

    public static final String[] getLockTaskPackages(
            DevicePolicyManager devicePolicyManager,
            ComponentName componentName
    ) {
        devicePolicyManager.getClass();
        componentName.getClass();
        String[] result = devicePolicyManager.getLockTaskPackages(componentName);
        // A null array from the platform throws NullPointerException here instead of being
        // returned.
        result.getClass();
        return result;
    }
}
