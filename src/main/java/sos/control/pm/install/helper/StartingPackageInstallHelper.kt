/*
 * Launches the package in ON_INSTALL mode after the delegate installs it successfully, unless the
 * start policy is SUPPRESS. Launch errors are logged and never change the returned install result.
 * A missing launchable activity is logged as a warning, and other errors are logged as errors.
 */
package sos.control.pm.install.helper

import android.content.ActivityNotFoundException
import sos.control.pm.start.Mode
import sos.control.pm.start.PackageStarter
import timber.log.Timber

internal class StartingPackageInstallHelper(
    delegate: AppOpsPackageInstallHelper,
    val starter: PackageStarter
) : PackageInstallInterceptor(delegate) {

    override suspend fun installPackage(
        packageName: String,
        start: Options,
        block: suspend () -> Boolean
    ): Boolean {
        return block().also { success ->
            if (success && start.startPolicy != StartPolicy.SUPPRESS) {
                try {
                    starter.startPackage(packageName, Mode.ON_INSTALL)
                } catch (e: ActivityNotFoundException) {
                    Timber.w(e, "Installed application is not launchable: $packageName")
                } catch (e: Exception) {
                    Timber.e(e, "Failed to launch application: $packageName")
                }
            }
        }
    }

    interface Factory
}
