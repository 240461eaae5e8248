/*
 * Grants one package its missing runtime permissions and its missing development permissions, both
 * taken from a single UngrantedPermissions object. The two groups are handled one after the other
 * and independently. An empty group is only logged. A non-empty group is granted only when
 * PackagePermissions reports that it can grant that kind; otherwise a warning is logged and
 * nothing is granted. A missing ability in one group does not stop the other group from being
 * tried. All log lines carry the package name as a prefix.
 */
package sos.frontend.manager.impl.takeover

import android.content.pm.PackageManager
import android.util.Log
import dev.zacsweers.metro.Inject
import sos.agenda.cc.permissions.collectDevelopment
import sos.control.pm.permissions.PackagePermissions
import sos.extra.android.permission.ungranted.UngrantedPermissions
import sos.frontend.manager.impl.prefixed
import timber.log.Timber

@Inject
internal class GrantPermissions(
    private val permissions: PackagePermissions,
    private val factory: UngrantedPermissions.Factory,
    private val packageManager: PackageManager,
) {

    suspend operator fun invoke(packageName: String): Unit = Timber.tagged("GrantPermissions").prefixed("$packageName: ").run {
        // Both lists are read from this one object before any grant happens, so the development
        // list does not reflect the runtime grants made below.
        val ungrantedPermissions = factory.create(packageName)
        val runtimePermissions = ungrantedPermissions.ungrantedPermissions
        val developmentPermissions = ungrantedPermissions.collectDevelopment(packageManager)

        if (runtimePermissions.isEmpty()) {
            if (isLoggable(Log.VERBOSE, null)) rawLog(Log.VERBOSE, null, null, "Runtime permissions already granted.")
        } else {
            if (isLoggable(Log.DEBUG, null)) rawLog(Log.DEBUG, null, null, "Granting runtime permissions: $runtimePermissions")
            // When this returns false, the call does not throw and the permissions stay ungranted.
            // Only the warning below records it.
            if (permissions.canGrantRuntime()) {
                permissions.grant(packageName, runtimePermissions)
                if (isLoggable(Log.INFO, null)) rawLog(Log.INFO, null, null, "Runtime permissions have been granted.")
            } else {
                if (isLoggable(Log.WARN, null)) rawLog(Log.WARN, null, null, "No permission to grant runtime permissions.")
            }
        }

        if (developmentPermissions.isEmpty()) {
            if (isLoggable(Log.VERBOSE, null)) rawLog(Log.VERBOSE, null, null, "Development permissions already granted.")
        } else {
            if (isLoggable(Log.DEBUG, null)) rawLog(Log.DEBUG, null, null, "Granting development permissions: $developmentPermissions")
            // This is checked separately from canGrantRuntime, so development permissions can be
            // granted even when runtime ones could not be.
            if (permissions.canGrantDevelopment()) {
                permissions.grant(packageName, developmentPermissions)
                if (isLoggable(Log.INFO, null)) rawLog(Log.INFO, null, null, "Development permissions have been granted.")
            } else {
                if (isLoggable(Log.WARN, null)) rawLog(Log.WARN, null, null, "No permission to grant development permissions.")
            }
        }
    }
}
