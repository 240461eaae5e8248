/*
 * Installs an APK by running pm install as a root command through the middleware. Both public
 * install overloads go through installPackageInternal, which first runs checkPackage, then builds
 * the flags and runs the command on the IO dispatcher. PackageInstallException parses the command
 * output, and a non-OK result is thrown and then caught back into a Status.
 */
package sos.control.pm.install.xbh

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import io.torronix.vendor.xbh.middleware.MiddlewareManager

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.control.pm.install.Options
import sos.control.pm.install.Status
import sos.control.pm.install.Statuses
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.control.pm.install.android.check.CheckResult
import sos.control.pm.install.android.check.checkPackage

class XbhPackageInstaller(
    private val pm: PackageManager,
    private val xbh: MiddlewareManager
): AndroidPackageInstaller {
    private val dispatcher = Dispatchers.IO

    override suspend fun installPackage(file: File): Status = installPackageInternal(file, Options.DEFAULT)

    override suspend fun canInstallPackage(): Boolean = withContext(dispatcher) {
        xbh.isAvailable()
    }

    override suspend fun installPackage(file: File, options: Options): Status =
            installPackageInternal(file, options)

    private suspend fun installPackageImpl(file: File, options: Options) {
        // -r is always passed, so an existing package is replaced; with the test and grant options
        // both set, the flags become "-r -t -g".
        val flags = mutableListOf("-r")

        if (options.allowTest) {
            flags.add("-t")
        }
        // Runtime permissions start at API 23, so the grant flag is left out on older releases
        // even when it is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && options.grantRuntimePermissions) {
            flags.add("-g")
        }

        val flagsArg = flags.joinToString(" ")
        val output = withContext(dispatcher) {
            val path = file.canonicalPath
            xbh.waitForConnection(2000)
            // Single-quote the path so the shell takes it literally
            val quotedPath = "'" + path.replace("'", "'\\''") + "'"
            // 2>&1 folds error output into the returned text, so failure reasons reach the parser.
            xbh.executeRootCommand("pm install $flagsArg $quotedPath 2>&1")
        }

        val exception = PackageInstallException(output)
        if (exception.status != Statuses.STATUS_OK) {
            throw exception
        }
    }

    private suspend fun installPackageInternal(file: File, options: Options): Status {
        when (val checkResult = checkPackage(pm, file, options)) {
            is CheckResult.Failure -> {
                return checkResult.status
            }
            is CheckResult.Success -> Unit
        }

        return try {
            installPackageImpl(file, options)
            Statuses.STATUS_OK
        } catch (e: PackageInstallException) {
            // Only PackageInstallException is caught here; any other exception from the middleware
            // reaches the caller.
            Log.e("XbhPackageInstaler", e.message)
            e.status
        }
    }
}
