/*
 * Grants each listed permission to one package, in list order, through the given
 * PackagePermissions.
 */
package sos.control.pm.permissions

object PermissionGranter {
    suspend fun grant(permissions: PackagePermissions, packageName: String, permissionNames: List<String>) {
        for (permissionName in permissionNames) {
            permissions.grant(packageName, permissionName)
        }
    }
}
