/*
 * Grants runtime permissions to other packages through the grantPermission extension on
 * PackageManager. It reports that granting is possible when this app itself holds either of two
 * grant permissions. The list grant passes this object to PermissionGranter, which calls back into
 * the single grant for each name. Development and runtime checks share one answer.
 */
package sos.control.pm.permissions.android

import android.content.Context
import android.content.pm.PackageManager
import sos.control.pm.permissions.PackagePermissions
import sos.control.pm.permissions.PermissionGranter
import sos.extra.android.hidden.content.pm.grantPermission
import sos.extra.android.permission.PermissionX

class AndroidPackagePermissions(
    private val packageManager: PackageManager,
    private val context: Context,
) : PackagePermissions {

    override suspend fun grant(packageName: String, permissionName: String) {
        packageManager.grantPermission(packageName, permissionName)
    }

    override suspend fun canGrantDevelopment(): Boolean {
        return canGrant.value
    }

    override suspend fun grant(packageName: String, permissionNames: List<String>) {
        PermissionGranter.grant(this@AndroidPackagePermissions, packageName, permissionNames)
    }

    override suspend fun canGrantRuntime(): Boolean {
        return canGrant.value
    }

    /**
     * Computed on first read and then reused, so a later change in held permissions is not seen;
     * NONE mode does no locking across threads.
     */
    private val canGrant = lazy(LazyThreadSafetyMode.NONE) {
        PermissionX.isGranted(context, "android.permission.GRANT_RUNTIME_PERMISSIONS") ||
            PermissionX.isGranted(context, "android.permission.GRANT_REVOKE_PERMISSIONS")
    }
}
