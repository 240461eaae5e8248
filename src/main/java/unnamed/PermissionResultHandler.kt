/*
 * Handles two activity-result callbacks for the DM platform installer screen, chosen by kind. Kind
 * 0 reads an access result and finishes the activity only when it is BLACKLISTED. Any other kind
 * reads a permission grant flag. After a denial, it opens the app's system settings page when a
 * required permission can no longer be requested through a dialog, and shows a toast and logs a
 * warning.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import io.torronix.cc.R
import io.torronix.dm.platform.RequestAccessResult
import sos.cc.dm.DmPlatformInstallerActivity
import sos.extra.android.permission.PermissionX
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts

class PermissionResultHandler(
    val activity: DmPlatformInstallerActivity,
    val kind: Int,
) : ActivityResultCallback<Any> {

    override fun onActivityResult(output: Any) {
        when (kind) {
            0 -> {
                val result = output as RequestAccessResult

                // Any other access result leaves the activity open.
                if (result == RequestAccessResult.BLACKLISTED) {
                    val log = activity.log
                    if (log.isLoggable(Log.WARN, null)) {
                        log.rawLog(Log.WARN, null, null, "Blacklisted!")
                    }
                    activity.finish()
                }
            }
            else -> {
                val isGranted = output as Boolean

                (activity.permissionAttempts as BroadcastPermissionGrantAttempts).finishAttempt()

                // The attempt is finished before this early return, so it ends whether or not the
                // grant succeeded.
                if (isGranted) {
                    return
                }

                // A permission that is denied and needs no rationale can only be granted in system settings.
                val isAnyPermissionDeniedPermanently = DmPlatformInstallerActivity.requiredPermissions.any {
                    !PermissionX.isGranted(activity, it) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                }
                if (isAnyPermissionDeniedPermanently) {
                    val packageName = activity.packageName
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                    // No NEW_TASK flag is added because an activity starts the intent.
                    activity.startActivity(intent)

                    Toast.makeText(activity, R.string.sos_dm_message_grant_permissions_in_system_settings, Toast.LENGTH_LONG).show()
                    val log = activity.log
                    if (log.isLoggable(Log.WARN, null)) {
                        log.rawLog(Log.WARN, null, null, "External storage permissions denied permanently!")
                    }
                }
            }
        }
    }

}
