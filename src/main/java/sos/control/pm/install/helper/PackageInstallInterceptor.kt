/*
 * Wraps another PackageInstallHelper so that subclasses can add work around installs.
 * Pending-command, permission and status calls go straight to the delegate. Both install entry
 * points send the package name from the VerifySpec to installPackage, along with the delegate's
 * install as a lambda. Because the install methods and loadPendingCommands are final, subclasses
 * can only hook installs through installPackage.
 */
package sos.control.pm.install.helper

import java.io.File
import okhttp3.HttpUrl

abstract class PackageInstallInterceptor(
    val delegate: PackageInstallHelper
) : PackageInstallHelper {

    final override suspend fun loadPendingCommands(): List<PendingCommand> {
        return delegate.loadPendingCommands()
    }

    override suspend fun clearPendingCommands() {
        delegate.clearPendingCommands()
    }

    override suspend fun canInstallPackage(): Boolean = delegate.canInstallPackage()

    override suspend fun gatherPendingStatuses(): List<PendingResult> = delegate.gatherPendingStatuses()

    final override suspend fun installFromUrl(
        commandId: String,
        url: HttpUrl,
        verify: VerifySpec,
        start: Options
    ): Boolean {
        // The delegate's install runs only when the subclass calls block, so a subclass that never
        // calls it skips the install entirely.
        return installPackage(verify.packageName, start) {
            delegate.installFromUrl(commandId, url, verify, start)
        }
    }

    final override suspend fun installFromFile(
        commandId: String,
        file: File,
        verify: VerifySpec,
        start: Options
    ): Boolean {
        return installPackage(verify.packageName, start) {
            delegate.installFromFile(commandId, file, verify, start)
        }
    }

    // Wraps the delegate's install, run by [block], and may act on its result.
    abstract suspend fun installPackage(
        packageName: String,
        start: Options,
        block: suspend () -> Boolean
    ): Boolean
}
