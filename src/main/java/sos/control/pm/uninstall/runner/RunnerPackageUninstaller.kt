/*
 * Uninstalls packages by running a "pm uninstall" shell command through a Runner on the IO
 * dispatcher. The name is first checked against a dotted-identifier pattern. The first output line
 * decides the Status, and canUninstallPackage reports whether the runner is available.
 */
package sos.control.pm.uninstall.runner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.pm.uninstall.PackageUninstaller
import sos.control.pm.uninstall.Status
import sos.control.pm.uninstall.Statuses
import sos.extra.cmd.runner.Runner
import timber.log.Timber

class RunnerPackageUninstaller(private val runner: Runner) : PackageUninstaller {

    private val dispatcher = Dispatchers.IO

    override suspend fun uninstallPackage(packageName: String): Status {
        return withContext(dispatcher) {
            // For example, "com.example.app" passes, while "com..app", "1app.x" or a name with a
            // space fails and returns FAILURE without running anything.
            if (!PACKAGE_NAME_PATTERN.matches(packageName)) {
                Timber.w("Not removing package with invalid name $packageName")
                return@withContext Statuses.FAILURE
            }
            val command = "pm uninstall $packageName"
            val process = runner.execute(command)
            // Only the first output line is read; empty output makes first() throw
            // NoSuchElementException.
            val response = process.inputStream.bufferedReader().lineSequence().first()
            Timber.i("$packageName -> $response")
            if (response == "Success") Statuses.SUCCESS else Statuses.FAILURE
        }
    }

    override suspend fun canUninstallPackage(): Boolean {
        return withContext(dispatcher) {
            runner.isAvailable()
        }
    }

    private companion object {
        private val PACKAGE_NAME_PATTERN =
            Regex("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)*$")
    }
}
