/*
 * Offers a setup step that gets the notification permission granted, choosing at launch between
 * the app's system details page and a trampoline activity. createIntent picks the route.
 * parseResult ignores the returned code and intent and re-checks the permission, so either route
 * is judged by the actual grant.
 */
package sos.agenda.cc.permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContract

import compat.helpers.CompatApi

import io.torronix.cc.R

import sos.agenda.interactive.InteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.extra.android.permission.PermissionX

/**
 * Asks for the POST_NOTIFICATIONS permission on API Level 33+ when the app's
 * [ApplicationInfo.targetSdkVersion] is below 33 and the permission has not been granted yet.
 */
internal class GrantPostNotificationPermissionAgenda(
    private val context: Context,
) : InteractiveAgenda {

    private val activityResultContract = object : ActivityResultContract<Unit, Boolean>() {

        // LazyThreadSafetyMode.NONE adds no synchronization, so a first access from two threads at
        // once could build two instances.
        private val fakeActivity by lazy(LazyThreadSafetyMode.NONE) { FakeActivity(context) }

        // Uses the context passed in by the launcher, not the agenda's own, for the toast, the app
        // label and the package URI.
        override fun createIntent(context: Context, input: Unit): Intent {
            // When a rationale should be shown, a toast tells the user to grant the permission in
            // system settings, and the details page for this package opens, e.g.
            // package:<packageName>.
            return if (CompatApi.shouldShowFakeActivityNotificationRationale(fakeActivity)) {
                val message = context.getString(
                    R.string.message_grant_permissions_in_system_settings,
                    context.applicationInfo.loadLabel(context.packageManager),
                )
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()

                val uri = Uri.parse("package:${context.packageName}")
                Intent(ACTION_APPLICATION_DETAILS_SETTINGS, uri)
            } else {
                Intent(context, PostNotificationPermissionTrampolineActivity::class.java)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return PermissionX.checkCallingPermission(context, Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun resultContract() = activityResultContract

    override fun describe(activity: InteractiveSetupActivity): String {
        return activity.getString(R.string.agenda_message_checking_permissions)
    }

    /**
     * The permission is checked again on each call, so once it is held the step is skipped.
     */
    override suspend fun shouldPerformInteractively(): Boolean {
        return when {
            Build.VERSION.SDK_INT < 33 -> false
            context.applicationInfo.targetSdkVersion >= 33 -> false
            PermissionX.checkCallingPermission(context, Manifest.permission.POST_NOTIFICATIONS) -> false

            else -> true
        }
    }
}
