/*
 * Handles activity results for DmPlatformInstallerActivity, with kind choosing how the untyped
 * result is read. Kind 0 treats it as a RequestAccessResult and closes the activity when access is
 * blacklisted. Any other kind treats it as a Boolean permission grant and records a grant attempt.
 * After a denial, it sends the user to the app's system settings page if some storage permission
 * can no longer be requested.
 */
package app.installer

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import io.torronix.cc.R
import io.torronix.dm.platform.RequestAccessResult
import sos.cc.dm.DmPlatformInstallerActivity
import sos.extra.android.permission.PermissionX
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts

internal class InstallerResultCallback(
  private val activity: DmPlatformInstallerActivity,
  private val kind: Int
) : ActivityResultCallback<Any> {
  override fun onActivityResult(result: Any) {
    when (kind) {
      0 -> {
        // The cast throws ClassCastException if a result of another type reaches this branch, and
        // any non-blacklisted result leaves the activity open.
        if (result as RequestAccessResult == RequestAccessResult.BLACKLISTED) {
          val tree = activity.log
          if (tree.isLoggable(Log.WARN, null)) {
            tree.rawLog(Log.WARN, null, null, "Blacklisted!")
          }
          activity.finish()
        }
      }
      else -> {
        val granted = result as Boolean
        with(activity) {
          (permissionAttempts as BroadcastPermissionGrantAttempts).sendGrantAttempt()
          if (!granted) {
            // A permission that is neither granted nor explainable can only be granted in system settings.
            val deniedPermanently = DmPlatformInstallerActivity.storagePermissions.any {
              !(PermissionX.isPermissionGranted(this, it) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, it))
            }
            if (deniedPermanently) {
              startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
              Toast.makeText(this, R.string.sos_dm_message_grant_permissions_in_system_settings, Toast.LENGTH_LONG).show()
              val tree = log
              if (tree.isLoggable(Log.WARN, null)) {
                tree.rawLog(Log.WARN, null, null, "External storage permissions denied permanently!")
              }
            }
          }
        }
      }
    }
  }
}
