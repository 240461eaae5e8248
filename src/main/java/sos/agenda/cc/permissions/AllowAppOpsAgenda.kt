/*
 * Moves this app's own app ops to the allowed mode, either directly through AppOps or by sending
 * the user to a system settings screen. collectAppOpsToAllow lists the ops still not allowed for
 * this uid and package. perform sets each listed op, while the result contract opens the settings
 * screen of the first listed op that has one. Both paths report through PermissionGrantAttempts,
 * and shouldPerformInteractively tries the direct path first.
 */
package sos.agenda.cc.permissions

import android.Manifest
import android.app.AlarmManager
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.provider.Settings

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.AlarmManagerCompat

import io.torronix.cc.R

import java.util.concurrent.CancellationException

import sos.agenda.cc.SimpleActivityResultContract
import sos.agenda.cc.map
import sos.agenda.interactive.InteractiveAgenda
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.extra.android.hidden.app.AppOpsManagerH
import sos.extra.android.permission.attempt.PermissionGrantAttempts
import sos.extra.appops.AppOps

import timber.log.Timber

import unnamed.signatureTimeout

class AllowAppOpsAgenda(
  private val context: Context,
  private val alarmManager: AlarmManager,
  private val appOpsManager: AppOpsManager,
  private val appOpsSetter: AppOps,
  private val permissionAttempts: PermissionGrantAttempts
) : UnattendedAgenda,
  InteractiveAgenda {

  /**
   * Opens the settings screen of the first listed op whose intent resolves on this device; first
   * throws when none does, so launch it only after shouldPerformInteractively returned true. Ops
   * absent from intentsByPermission, such as project_media, are skipped.
   */
  private val activityResultContract: ActivityResultContract<*, *> =
    SimpleActivityResultContract {
      collectAppOpsToAllow(Process.myUid(), context.packageName)
        .asSequence()
        .mapNotNull { intentsByPermission[it] }
        .first { it.resolveActivity(context.packageManager) != null }
    }
      .map { granted ->
        permissionAttempts.sendGrantAttempt()
        granted
      }

  override fun resultContract(): ActivityResultContract<*, *> = activityResultContract

  override val delayMillis: Long get() = signatureTimeout

  /**
   * Returns false only when no op was listed; otherwise true, even if every setMode failed, since
   * failures are only logged.
   */
  override suspend fun perform(bundle: Bundle): Boolean {
    val uid = Process.myUid()
    val packageName = context.packageName
    val permissions = collectAppOpsToAllow(uid, packageName)
    if (permissions.isEmpty()) {
      Timber.v { "App ops already allowed." }
      return false
    }
    Timber.d {
      permissions.joinToString(prefix = "App ops to allow:\n", separator = "\n")
    }
    try {
      for (permission in permissions) {
        try {
          appOpsSetter.setMode(op = permission, uid = uid, pkg = packageName, mode = AppOpsManager.MODE_ALLOWED)
          Timber.i { "Allowed: $permission" }
        } catch (e: CancellationException) {
          throw e
        } catch (e: Exception) {
          Timber.e { "$e: $permission" }
        }
      }
    } finally {
      permissionAttempts.sendGrantAttempt()
    }
    return true
  }

  override suspend fun isEligible(bundle: Bundle): Boolean = appOpsSetter.canSetMode()

  override fun describe(activity: InteractiveSetupActivity): String =
    activity.getString(R.string.agenda_message_checking_permissions)

  override suspend fun shouldPerformInteractively(): Boolean {
    // Because the direct attempt runs first, the check below counts only ops still not allowed
    // afterwards.
    if (appOpsSetter.canSetMode()) perform(Bundle.EMPTY)

    val uid = Process.myUid()
    val packageName = context.packageName
    return collectAppOpsToAllow(uid, packageName).asSequence()
      .mapNotNull { intentsByPermission[it] }
      .any { it.resolveActivity(context.packageManager) != null }
  }

  /**
   * Each SDK check comes first so newer APIs are not called on older releases. Overlay, write
   * settings, storage and alarm ops are listed only when the manifest requests the matching
   * permission; project_media and read_device_identifiers are checked through
   * AppOpsManagerH.checkOp alone.
   */
  private fun collectAppOpsToAllow(uid: Int, packageName: String) =
    buildList {
      // Lazy, so the package lookup runs only when a check reaches its manifest test; NONE
      // suffices since it is read only inside this builder.
      val requestedPermissions by lazy(LazyThreadSafetyMode.NONE) {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppOpsManagerH.checkOp(appOpsManager, "android:project_media", uid, packageName) != AppOpsManager.MODE_ALLOWED) {
        add("android:project_media")
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context) && Manifest.permission.SYSTEM_ALERT_WINDOW in requestedPermissions) {
        add("android:system_alert_window")
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context) && Manifest.permission.WRITE_SETTINGS in requestedPermissions) {
        add("android:write_settings")
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppOpsManagerH.checkOp(appOpsManager, "android:read_device_identifiers", uid, packageName) != AppOpsManager.MODE_ALLOWED) {
        add("android:read_device_identifiers")
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager() && Manifest.permission.MANAGE_EXTERNAL_STORAGE in requestedPermissions) {
        add("android:manage_external_storage")
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !AlarmManagerCompat.canScheduleExactAlarms(alarmManager) && Manifest.permission.SCHEDULE_EXACT_ALARM in requestedPermissions) {
        add("android:schedule_exact_alarm")
      }
    }

  // Settings screens where the user can allow each app op by hand.
  private val intentsByPermission = run {
    // This package URI points each screen at this app's own entry.
    val uri = Uri.fromParts("package", context.packageName, null)
    mapOf(
      "android:system_alert_window" to Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri),
      "android:write_settings" to Intent("android.settings.action.MANAGE_WRITE_SETTINGS", uri),
      "android:manage_external_storage" to Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri),
      "android:schedule_exact_alarm" to Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri),
    )
  }
}
