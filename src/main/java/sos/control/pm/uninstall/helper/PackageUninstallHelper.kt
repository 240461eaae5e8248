package sos.control.pm.uninstall.helper

/**
 * Uninstalls a package on behalf of a platform command or policy; true when it was removed.
 */
interface PackageUninstallHelper {
    suspend fun uninstallPackage(packageName: String): Boolean
}
