/*
 * Static wrappers that set the device clock through device policy and create an asynchronous
 * Handler on a given Looper.
 */
package app.platform;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

public abstract class TimeHelpers {
    public static void setTime(DevicePolicyManager devicePolicyManager, ComponentName componentName, long j) {
        // j is in milliseconds since the epoch.
        devicePolicyManager.setTime(componentName, j);
    }

    public static void createAsyncHandler(Looper looper) {
        Handler.createAsync(looper);
    }
}
