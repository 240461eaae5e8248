/*
 * Wraps an install helper so that every successful install is recorded as installed in the package
 * tracker. Results reported later through gatherPendingStatuses and installs finished directly
 * through installPackage both update the tracker. Each result is handed back to the caller
 * unchanged.
 */
package sos.control.pm.install.helper

import sos.control.pm.tracker.MutablePackageTracker
import sos.control.pm.tracker.persistent.PersistentPackageTracker

internal class TrackingPackageInstallHelper(
    impl: PackageInstallHelperImpl,
    private val tracker: MutablePackageTracker
) : PackageInstallInterceptor(impl) {
    interface Factory

    override suspend fun gatherPendingStatuses(): List<PendingResult> {
        // Failed statuses are returned to the caller too, but only the successful ones are
        // recorded.
        val statuses = super.gatherPendingStatuses()
        for (result in statuses) {
            if (result.success) (tracker as PersistentPackageTracker).setPackageInstalled(result.packageName)
        }
        return statuses
    }

    override suspend fun installPackage(
        packageName: String,
        options: Options,
        installer: suspend () -> Boolean
    ): Boolean {
        // The tracker changes only when the installer returns true, so a false result leaves it
        // untouched.
        val res = installer()
        if (res) (tracker as PersistentPackageTracker).setPackageInstalled(packageName)
        return res
    }
}
