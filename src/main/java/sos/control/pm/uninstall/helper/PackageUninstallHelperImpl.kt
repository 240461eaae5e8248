/*
 * Uninstalls a package through a PackageUninstaller taken from the provider on each call. On
 * success it records the removal in the tracker, which is cast to PersistentPackageTracker for
 * that step.
 */
package sos.control.pm.uninstall.helper

import dagger.internal.Provider
import sos.control.pm.tracker.MutablePackageTracker
import sos.control.pm.tracker.persistent.PersistentPackageTracker
import sos.control.pm.uninstall.PackageUninstaller

class PackageUninstallHelperImpl(
    private val uninstaller: Provider<PackageUninstaller>,
    private val tracker: MutablePackageTracker
) : PackageUninstallHelper {

    override suspend fun uninstallPackage(packageName: String): Boolean {
        val status = uninstaller.get().uninstallPackage(packageName)
        // Only a deleteStatus of exactly 1 counts as success; any other code skips tracking and
        // returns false.
        val success = status.deleteStatus == 1
        if (success) {
            (tracker as PersistentPackageTracker).setPackageUninstalled(packageName)
        }
        return success
    }
}
