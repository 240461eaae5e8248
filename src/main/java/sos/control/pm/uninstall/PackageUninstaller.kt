package sos.control.pm.uninstall

/**
 * Removes an installed package. Each implementation says first whether it can uninstall here.
 */
interface PackageUninstaller {

    suspend fun canUninstallPackage(): Boolean

    suspend fun uninstallPackage(packageName: String): Status
}
