/*
 * Makes sure one package holds the special app ops it asks for in its manifest: overlay windows,
 * writing system settings, managing all external storage and exact alarms, each only on the
 * Android versions that have it. Each block reads the op's current mode and skips ops that are
 * already effectively allowed, then queues the rest only if the app requests the matching
 * permission. The requested-permission list is shared by all blocks and loaded at most once.
 * Queued ops are then set to MODE_ALLOWED one by one through AppOps.
 */
package sos.frontend.manager.impl.takeover

import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.Log
import dev.zacsweers.metro.Inject
import java.util.concurrent.CancellationException
import kotlin.LazyThreadSafetyMode
import sos.extra.android.hidden.app.checkOpCompat
import sos.extra.android.hidden.content.pm.PackageUids
import sos.extra.appops.AppOps
import sos.frontend.manager.impl.prefixed
import timber.log.Timber

@Inject
internal class AllowAppOps(
    private val packageManager: PackageManager,
    private val appOpsManager: AppOpsManager,
    private val appOps: AppOps,
) {

    /**
     * The uid is looked up once and passed to every mode check and every setMode call below.
     */
    suspend operator fun invoke(packageName: String): Unit = Timber.tagged("AllowAppOps").prefixed("$packageName: ").run {
        val uid = PackageUids.getPackageUid(packageManager, packageName)
        // Only ops whose permission the app asks for are worth allowing.
        val declaredPermissions = lazy(LazyThreadSafetyMode.NONE) {
            // A package that requests no permissions gives null here, so the empty array makes
            // every contains check false and nothing gets queued.
            packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: emptyArray()
        }
        val opsToAllow = mutableListOf<String>()
        // The labelled run lets return@alert leave only this op's block, so the checks for the
        // later ops still run.
        if (SDK_INT >= Build.VERSION_CODES.M) run alert@{
            val result = appOpsManager.checkOpCompat("android:system_alert_window", uid, packageName)
            // MODE_DEFAULT defers to the permission grant, so for example a MODE_DEFAULT result
            // with SYSTEM_ALERT_WINDOW granted already counts as allowed and is skipped.
            when {
                result == AppOpsManager.MODE_ALLOWED -> return@alert
                result == AppOpsManager.MODE_DEFAULT && packageManager.checkPermission(
                    "android.permission.SYSTEM_ALERT_WINDOW", packageName
                ) == PackageManager.PERMISSION_GRANTED -> return@alert
            }
            // From Android 12, a granted SYSTEM_APPLICATION_OVERLAY also counts as overlay access,
            // so the op is left as it is.
            if (SDK_INT >= Build.VERSION_CODES.S && packageManager.checkPermission(
                    "android.permission.SYSTEM_APPLICATION_OVERLAY", packageName
                ) == PackageManager.PERMISSION_GRANTED) return@alert
            if (declaredPermissions.value.contains("android.permission.SYSTEM_ALERT_WINDOW"))
                opsToAllow += "android:system_alert_window"
        }
        if (SDK_INT >= Build.VERSION_CODES.M) run write_settings@{
            val result = appOpsManager.checkOpCompat("android:write_settings", uid, packageName)
            when {
                result == AppOpsManager.MODE_ALLOWED -> return@write_settings
                result == AppOpsManager.MODE_DEFAULT && packageManager.checkPermission(
                    "android.permission.WRITE_SETTINGS", packageName
                ) == PackageManager.PERMISSION_GRANTED -> return@write_settings
            }
            if (declaredPermissions.value.contains("android.permission.WRITE_SETTINGS"))
                opsToAllow += "android:write_settings"
        }
        if (SDK_INT >= Build.VERSION_CODES.R) run manage_external_storage@{
            val result = appOpsManager.checkOpCompat("android:manage_external_storage", uid, packageName)
            when {
                result == AppOpsManager.MODE_ALLOWED -> return@manage_external_storage
                result == AppOpsManager.MODE_DEFAULT && packageManager.checkPermission(
                    "android.permission.MANAGE_EXTERNAL_STORAGE", packageName
                ) == PackageManager.PERMISSION_GRANTED -> return@manage_external_storage
            }
            if (declaredPermissions.value.contains("android.permission.MANAGE_EXTERNAL_STORAGE"))
                opsToAllow += "android:manage_external_storage"
        }
        // Unlike the other blocks, only MODE_ALLOWED is treated as done here, so a MODE_DEFAULT
        // result is queued whenever the permission is requested.
        if (SDK_INT >= Build.VERSION_CODES.S) run schedule_exact_alarm@{
            if (appOpsManager.checkOpCompat("android:schedule_exact_alarm", uid, packageName) == AppOpsManager.MODE_ALLOWED) return@schedule_exact_alarm
            if (declaredPermissions.value.contains("android.permission.SCHEDULE_EXACT_ALARM"))
                opsToAllow += "android:schedule_exact_alarm"
        }
        // With nothing queued, setMode is never called.
        if (opsToAllow.isEmpty()) {
            if (isLoggable(Log.VERBOSE, null)) rawLog(Log.VERBOSE, null, null, "App ops already allowed.")
            return
        }
        if (isLoggable(Log.DEBUG, null)) rawLog(Log.DEBUG, null, null, "App ops to allow:\n" + opsToAllow.joinToString("\n"))
        // Each op has its own try, so a failure on one is logged and the remaining ops are still
        // set.
        for (op in opsToAllow) try {
            appOps.setMode(op, uid, packageName, AppOpsManager.MODE_ALLOWED)
            if (isLoggable(Log.INFO, null)) rawLog(Log.INFO, null, null, "Allowed: $op")
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            if (isLoggable(Log.ERROR, null)) rawLog(Log.ERROR, null, null, "$e: $op")
        }
    }
}
