/*
 * Decides whether the app may show an overlay window. Devices below API 29 and apps targeting
 * below Q always pass. Otherwise a NETWORK_SETTINGS grant or device ownership is enough, and
 * failing both, the system alert window app-op decides.
 */
package sos.control.wifi.manager.android

import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Binder
import android.os.Build
import sos.extra.android.hidden.app.AppOpsManagerH
import sos.extra.android.permission.PermissionX

internal class WifiPermissionsUtil(
    private val context: Context,
    private val appOpsManager: AppOpsManager,
    private val devicePolicyManager: DevicePolicyManager,
) {

    // Apps targeting Q or later need network settings permission, device ownership
    // or the system alert window app-op.
    fun canShowOverlay(): Boolean {
        // On devices below API 29 no check is made at all.
        if (Build.VERSION.SDK_INT < 29) {
            return true
        }

        val targetSdkVersion = context.applicationInfo.targetSdkVersion
        if (targetSdkVersion >= Build.VERSION_CODES.Q) {
            if (PermissionX.checkSelfPermission(context, "android.permission.NETWORK_SETTINGS")) {
                return true
            }
            if (devicePolicyManager.isDeviceOwnerApp(context.packageName)) {
                return true
            }

            // Binder.getCallingUid() gives this process's own uid when no binder call is in
            // progress.
            return when (AppOpsManagerH.checkOp(
                appOpsManager,
                "android:system_alert_window",
                Binder.getCallingUid(),
                context.packageName,
            )) {
                AppOpsManager.MODE_ALLOWED ->
                    true
                // MODE_DEFAULT falls back to whether SYSTEM_ALERT_WINDOW is granted; MODE_IGNORED,
                // MODE_ERRORED and any other mode give false.
                AppOpsManager.MODE_DEFAULT ->
                    PermissionX.checkSelfPermission(
                        context,
                        "android.permission.SYSTEM_ALERT_WINDOW",
                    )
                else ->
                    false
            }
        }
        // Apps targeting below Q pass without any check.
        return true
    }

    internal companion object {
    }
}
