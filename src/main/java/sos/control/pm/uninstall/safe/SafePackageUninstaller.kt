/*
 * Guards a package uninstaller. Names in protectedPackages are refused with a logged error and
 * Statuses.PROTECTED. Every other request, and the capability check, goes to an uninstaller taken
 * from the provider on each call.
 */
package sos.control.pm.uninstall.safe

import javax.inject.Provider
import sos.control.pm.uninstall.PackageUninstaller
import sos.control.pm.uninstall.Statuses
import timber.log.Timber

internal class SafePackageUninstaller(
    private val uninstallerProvider: Provider<PackageUninstaller>,
    private val protectedPackages: Set<@JvmSuppressWildcards String>,
) : PackageUninstaller {

    override suspend fun uninstallPackage(packageName: String) =
        if (protectedPackages.contains(packageName)) {
            Timber.e("Will not uninstall protected package: $packageName")
            Statuses.PROTECTED
        } else {
            uninstallerProvider.get().uninstallPackage(packageName)
        }

    override suspend fun canUninstallPackage() =
        uninstallerProvider.get().canUninstallPackage()
}
