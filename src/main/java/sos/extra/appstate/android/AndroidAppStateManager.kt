/*
 * Sets an installed package's enabled state directly through PackageManager and reports whether
 * the current binder caller may do so. Each state method first reads the current setting with the
 * PackageManager extensions and writes only when it differs, so a repeated call just logs. The
 * permission check reads the calling pid and uid from Binder, so it describes an external caller
 * only while an incoming binder transaction is being handled.
 */
package sos.extra.appstate.android

import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Process

import sos.extra.android.permission.checkPermissionForPid
import sos.extra.appstate.AppStateManager

import timber.log.Timber

class AndroidAppStateManager(
    private val pm: PackageManager,
    private val context: Context
) : AppStateManager {

    /**
     * Reset writes COMPONENT_ENABLED_STATE_DEFAULT, returning the package to the enabled state its
     * manifest declares rather than forcing it on or off.
     */
    override suspend fun resetApp(packageName: String) {
        if (!pm.isAppReset(packageName)) {
            // Flags 0 omits DONT_KILL_APP, so the system may stop the app when its state changes.
            pm.setApplicationEnabledSetting(
                packageName,
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                0
            )
            Timber.v("App has been reset: $packageName")
        } else {
            Timber.v("App already reset: $packageName")
        }
    }

    override suspend fun enableApp(packageName: String) {
        if (!pm.isAppEnabled(packageName)) {
            pm.setApplicationEnabledSetting(
                packageName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0
            )
            Timber.v("App has been enabled: $packageName")
        } else {
            Timber.v("App already enabled: $packageName")
        }
    }

    override suspend fun disableApp(packageName: String) {
        if (!pm.isAppDisabled(packageName)) {
            pm.setApplicationEnabledSetting(
                packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0
            )
            Timber.v("App has been disabled: $packageName")
        } else {
            Timber.v("App already disabled: $packageName")
        }
    }

    override suspend fun canChangeAppState(): Boolean {
        // A call from this process itself is answered with false; other callers are checked for the permission.
        with(Binder.getCallingPid()) {
            // Outside a binder transaction getCallingPid returns this process's own pid, so a
            // plain local call also ends in the false branch.
            return if (this != Process.myPid()) {
                checkPermissionForPid(
                    context,
                    "android.permission.CHANGE_COMPONENT_ENABLED_STATE",
                    this,
                    Binder.getCallingUid()
                )
            } else {
                false
            }
        }
    }
}
