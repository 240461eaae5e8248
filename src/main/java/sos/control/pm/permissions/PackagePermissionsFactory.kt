@file:JvmName("PackagePermissionsFactory")

package sos.control.pm.permissions

import javax.inject.Provider
import sos.extra.android.permission.attempt.PermissionGrantAttempts

/** Adds the given [attempts] reporting to this [PackagePermissions]. */
public fun PackagePermissions.withReporting(attempts: PermissionGrantAttempts): PackagePermissions {
    // Reports are sent only after the wrapped instance returns without throwing.
    return ReportingPackagePermissions(this, attempts)
}

/** Creates a [PackagePermissions] that attempts to grant from the given [delegates]. */
public fun fromDelegates(
    delegates: List<Provider<PackagePermissions>>
): PackagePermissions = SwitchingPackagePermissionsImpl(delegates)
