/*
 * Decides whether the app may toggle Wi-Fi from the platform level, its target SDK, granted
 * permissions, device-owner status and the overlay app-op.
 */
package sos.control.wifi.manager.android;

import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import sos.extra.android.hidden.app.AppOpsManagerH;
import sos.extra.android.permission.PermissionX;

public final class WifiPermissionsUtil {

    public static final Companion Companion = new Companion();
    public final Context context;
    public final AppOpsManager appOpsManager;
    public final DevicePolicyManager devicePolicyManager;

    public WifiPermissionsUtil(Context context, AppOpsManager appOpsManager, DevicePolicyManager devicePolicyManager) {
        this.context = context;
        this.appOpsManager = appOpsManager;
        this.devicePolicyManager = devicePolicyManager;
    }

    /**
     * Returns true straight away below API 29, for a target SDK below 29, or when NETWORK_SETTINGS
     * is granted. Otherwise device ownership grants control, and below API 35 so does the
     * SYSTEM_ALERT_WINDOW app-op. For example, on API 34 with target 34, no device owner, mode
     * MODE_DEFAULT and the overlay permission granted, the result is true; the same state on API
     * 35 gives false.
     */
    public final boolean hasWifiControlPermission() {
        if (Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29 && !PermissionX.isGranted(context, "android.permission.NETWORK_SETTINGS")) {
            DevicePolicyManager devicePolicyManager = this.devicePolicyManager;
            if (devicePolicyManager != null && devicePolicyManager.isDeviceOwnerApp(context.getPackageName())) {
                return true;
            }
            if (Build.VERSION.SDK_INT < 35) {
                int callingUid = Binder.getCallingUid();
                String packageName = context.getPackageName();
                int mode = AppOpsManagerH.checkOp(appOpsManager, "android:system_alert_window", callingUid, packageName);
                // A default app-op mode falls back to the overlay permission itself.
                if (mode == AppOpsManager.MODE_ALLOWED
                        || (mode == AppOpsManager.MODE_DEFAULT && PermissionX.isGranted(context, "android.permission.SYSTEM_ALERT_WINDOW"))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static final class Companion {
    }
}
