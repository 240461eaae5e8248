/*
 * Tries to grant runtime permissions to a package once the wrapped delegate reports a successful
 * install. The install result is returned unchanged whether or not granting works. Grant failures
 * are only logged, except cancellation, which is rethrown.
 */
package sos.control.pm.install.helper

import android.os.Build
import java.util.concurrent.CancellationException
import sos.control.pm.install.grantruntimepermissions.AndroidInstallGrantRuntimePermissions
import sos.control.pm.install.grantruntimepermissions.InstallGrantRuntimePermissions
import timber.log.Timber

internal class RuntimePermissionsPackageInstallHelper(
    delegate: KickstarterPackageInstallHelper,
    val permissions: InstallGrantRuntimePermissions
) : PackageInstallInterceptor(delegate) {

    override suspend fun installPackage(
        packageName: String,
        start: Options,
        block: suspend () -> Boolean
    ) = block().also {
        if (it) {
            tryGrantRuntimePermissions(packageName)
        }
    }

    suspend fun tryGrantRuntimePermissions(packageName: String) {
        try {
            // Runtime permissions exist only from API 23 on.
            val canGrant = if (Build.VERSION.SDK_INT < 23) {
                false
            } else {
                (permissions as AndroidInstallGrantRuntimePermissions).packagePermissions.canGrantRuntime()
            }
            if (canGrant) {
                permissions.grantRuntimePermissions(packageName)
            } else {
                Timber.w("Unable to grant runtime permissions to $packageName.")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Failed to grant runtime permissions to $packageName.")
        }
    }

    interface Factory
}
