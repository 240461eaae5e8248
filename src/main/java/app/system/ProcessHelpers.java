/*
 * Static wrappers for two system services, each with some arguments fixed.
 */
package app.system;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;

import java.util.List;

public abstract class ProcessHelpers {
    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        // Null package, pid 0 and limit 0 request the caller's own package, every process and no
        // cap on the number of records.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void setLocationEnabled(DevicePolicyManager devicePolicyManager, boolean z) {
        devicePolicyManager.setLocationEnabled(null, z);
    }
}
