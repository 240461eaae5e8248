/*
 * Reads the package's requested permissions together with their grant flags. It keeps each one
 * whose granted bit is clear and that the development filter accepts.
 */
package sos.agenda.cc.permissions

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import sos.extra.android.permission.ungranted.DevelopmentPermissionFilter
import sos.extra.android.permission.ungranted.UngrantedPermissions

/**
 * The development permissions (protection flag "development") that the package requests and has
 * not been granted; ones the package declares itself are left out.
 */
internal fun UngrantedPermissions.collectDevelopment(packageManager: PackageManager): List<String> {
    // Throws NameNotFoundException when packageName is not installed.
    val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
    // A package requesting no permissions has null arrays, giving an empty list.
    val requested = packageInfo.requestedPermissions ?: return emptyList()
    val flags = packageInfo.requestedPermissionsFlags ?: return emptyList()
    val isDevelopment = DevelopmentPermissionFilter(this, this)
    // flags[i] belongs to requested[i]. The and binds tighter than ==, so an ungranted permission
    // with flags 0 passes, and one with the granted bit set is dropped.
    return requested.filterIndexed { i, permission ->
        flags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED == 0 && isDevelopment(permission)
    }
}
