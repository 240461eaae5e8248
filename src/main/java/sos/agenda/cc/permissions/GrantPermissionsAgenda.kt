/*
 * Grants the app's own missing permissions, first without asking the user through
 * PackagePermissions when that is allowed, then by a permission prompt. perform reads the
 * ungranted runtime and development permissions on the IO dispatcher, grants each set it may, and
 * records a grant attempt. shouldPerformInteractively runs that pass first, then reports whether
 * anything still needs the user. The result contract requests the list from
 * getRequiredPermissions, then rechecks what remains. When a refused permission can no longer be
 * requested, it opens the app's system settings page.
 */
package sos.agenda.cc.permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityCompat

import io.torronix.cc.R

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.agenda.cc.lazyRequestMultiplePermissions
import sos.agenda.cc.map
import sos.agenda.interactive.InteractiveAgenda
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.control.pm.permissions.PackagePermissions
import sos.extra.android.permission.PermissionX
import sos.extra.android.permission.attempt.PermissionGrantAttempts
import sos.extra.android.permission.ungranted.UngrantedPermissions

import timber.log.Timber

import unnamed.signatureTimeout

internal class GrantPermissionsAgenda(
    private val context: Context,
    private val packagePermissions: PackagePermissions,
    private val permissionAttempts: PermissionGrantAttempts,
    ungrantedPermissionsFactory: UngrantedPermissions.Factory,
) : UnattendedAgenda, InteractiveAgenda {

    /**
     * Bound to the app's own package name, so every check and grant below concerns this app rather
     * than another package.
     */
    private val ungrantedPermissions = ungrantedPermissionsFactory.create(context.packageName)

    override val delayMillis: Long get() = signatureTimeout

    /**
     * Returns true when either set had something to grant, even if the capability check then
     * skipped the grant, so true means work was attempted, not that it succeeded.
     */
    override suspend fun perform(bundle: Bundle): Boolean {

        // Each list is read once here, so the grants and the return value below all use the same
        // snapshot.
        val runtimePermissions = withContext(Dispatchers.IO) { ungrantedPermissions.ungrantedPermissions }
        val developmentPermissions = withContext(Dispatchers.IO) { collectDevelopmentPermissions() }

        runtimePermissions.apply {
            if (isEmpty()) {
                Timber.v("Runtime permissions already granted.")
            } else {
                Timber.d("Granting runtime permissions: $this")
                // Without the runtime grant capability the list is only logged, and the
                // development pass below still runs.
                if (packagePermissions.canGrantRuntime()) {
                    packagePermissions.grant(context.packageName, runtimePermissions)
                    Timber.i("Runtime permissions have been granted.")
                } else {
                    Timber.w("No permission to grant runtime permissions.")
                }
            }
        }
        developmentPermissions.apply {
            if (isEmpty()) {
                Timber.v("Development permissions already granted.")
                // A grant attempt is sent in both branches, so every call of perform records one,
                // even when nothing was missing.
                permissionAttempts.sendGrantAttempt()
            } else {
                Timber.d("Granting development permissions: $this")
                if (packagePermissions.canGrantDevelopment()) {
                    packagePermissions.grant(context.packageName, developmentPermissions)
                    Timber.i("Development permissions have been granted.")
                } else {
                    Timber.w("No permission to grant development permissions.")
                }
                permissionAttempts.sendGrantAttempt()
            }
        }
        return runtimePermissions.isNotEmpty() || developmentPermissions.isNotEmpty()
    }

    /**
     * Eligible when either grant capability is held; the bundle is not read.
     */
    override suspend fun isEligible(bundle: Bundle): Boolean =
        packagePermissions.canGrantRuntime() || packagePermissions.canGrantDevelopment()

    override fun describe(activity: InteractiveSetupActivity): String =
        activity.getString(R.string.agenda_message_checking_permissions)

    /**
     * The prompt-free grant runs first when possible, so the user is asked only for what is left;
     * true means a permission prompt is still needed.
     */
    override suspend fun shouldPerformInteractively(): Boolean {
        if (isEligible(Bundle.EMPTY)) {
            perform(Bundle.EMPTY)
        }
        val runtimePermissions = withContext(Dispatchers.IO) { getRequiredPermissions() }
        return runtimePermissions.isNotEmpty()
    }

    private fun collectDevelopmentPermissions(): List<String> =
        ungrantedPermissions.collectDevelopment(context.packageManager)

    override fun resultContract(): ActivityResultContract<*, *> = activityResultContract

    /**
     * The mapped result is true only when, after the prompt, every permission still listed as
     * ungranted reports granted; the prompt's own answers are only used for the settings check.
     */
    private val activityResultContract =
        lazyRequestMultiplePermissions { getRequiredPermissions() }.map { grantResults: Map<String, Boolean> ->
            permissionAttempts.sendGrantAttempt()
            val remainingToBeGranted = ungrantedPermissions.ungrantedPermissions
            remainingToBeGranted.all { PermissionX.isPermissionGranted(context, it) }.also { result ->
                if (!result && grantResults.keys.any {
                        !PermissionX.isPermissionGranted(context, it) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(fakeActivity, it)
                    }
                ) {
                    // A denied permission can no longer be requested, so send the user to the system settings.
                    val uri = Uri.parse("package:" + context.packageName)
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    val message = context.getString(
                        R.string.message_grant_permissions_in_system_settings,
                        context.applicationInfo.loadLabel(context.packageManager),
                    )
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }
        }

    /**
     * Created on first use without locking and only used for the rationale check in the result
     * mapping.
     */
    private val fakeActivity by lazy(LazyThreadSafetyMode.NONE) { FakeActivity(context) }

    /**
     * Example: on an Android 13 device, with target SDK 29 and only CAMERA ungranted, the R branch
     * prepends ACCESS_BACKGROUND_LOCATION and the TIRAMISU branch prepends POST_NOTIFICATIONS,
     * giving [POST_NOTIFICATIONS, ACCESS_BACKGROUND_LOCATION, CAMERA].
     */
    private fun getRequiredPermissions(): List<String> {
        var requiredPermissions = ungrantedPermissions.ungrantedPermissions
        if (SDK_INT >= Build.VERSION_CODES.R) {
            if (Manifest.permission.ACCESS_FINE_LOCATION in requiredPermissions
                || Manifest.permission.ACCESS_COARSE_LOCATION in requiredPermissions
            ) {
                // Background location is left out whenever fine or coarse location is still
                // ungranted, e.g. ungranted [ACCESS_BACKGROUND_LOCATION, ACCESS_FINE_LOCATION, CAMERA]
                // becomes [ACCESS_FINE_LOCATION, CAMERA].
                requiredPermissions = requiredPermissions - Manifest.permission.ACCESS_BACKGROUND_LOCATION
            } else {
                // Reached only when neither fine nor coarse location is ungranted; for targets
                // below Android 11, background location is prepended without checking the list.
                if (context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.R) {
                    requiredPermissions = listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION) + requiredPermissions
                }
            }
        }
        // For targets below Android 13 on Android 13 or newer, POST_NOTIFICATIONS is always
        // prepended, so the list is never empty on such devices.
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.TIRAMISU) {
                requiredPermissions = listOf(Manifest.permission.POST_NOTIFICATIONS) + requiredPermissions
            }
        }
        return requiredPermissions
    }
}
