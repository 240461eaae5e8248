/*
 * Installs an APK through the vendor middleware. The source is copied into a shared temp file and
 * checked against the PackageManager with test installs disabled. It is then handed to the
 * middleware by canonical path, and the temp file is deleted afterwards. After a successful
 * install, runtime permissions may be granted; a failure there is logged and does not change the
 * returned status. The availability check and the install both run on the IO dispatcher, and
 * MetroFactory builds the installer from providers.
 */
package sos.control.pm.install.xbh

import android.content.pm.PackageManager
import android.util.Log

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.torronix.cc.vendor.xbh.middleware.unf.UnfXbhMiddlewareManager

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.control.pm.install.Options
import sos.control.pm.install.OptionsBuilder
import sos.control.pm.install.Status
import sos.control.pm.install.Statuses
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.control.pm.install.android.Sources
import sos.control.pm.install.android.check.CheckResult
import sos.control.pm.install.android.check.checkPackage
import sos.control.pm.install.grantruntimepermissions.InstallGrantRuntimePermissions
import sos.extra.temp.shared.SharedTempFiles

import timber.log.Timber

class UnfXbhPackageInstaller(
    private val middlewareManager: UnfXbhMiddlewareManager,
    private val tempFilesFactory: SharedTempFiles.Factory,
    private val packageManager: PackageManager,
    private val installGrantRuntimePermissions: InstallGrantRuntimePermissions,
) : AndroidPackageInstaller {

    private val ioScheduler = Dispatchers.IO

    /**
     * Both the middleware and the temp file factory must report availability; the second check
     * runs only if the first passes.
     */
    override suspend fun canInstallPackage(): Boolean {
        return withContext(ioScheduler) {
            middlewareManager.isSupported() &&
                tempFilesFactory.isAvailable()
        }
    }

    override suspend fun installPackageWithDefaults(file: File) =
        installPackage(file, options = Options.DEFAULT)

    override suspend fun installPackage(file: File, options: Options): Status {
        val source = Sources.fromFile(file)
        return withContext(ioScheduler) {
            // allowTest is not rejected: a warning is logged, and the check below runs with it
            // forced to false.
            if (options.allowTest) {
                Timber.w("Allow test is not supported.")
            }
            val checkOptions = Options(
                OptionsBuilder(options).apply {
                    allowTest = false
                },
            )
            // Resolves the source's name under the newly created temp location, making parent
            // directories before the file is written.
            val tempFile = tempFilesFactory.createTempFile("sos.control.pm.install.xbh", false)
                .resolve(source.name.trimIndent()) { it.parentFile?.mkdirs() }
            try {
                try {
                    source.openStream().use { input ->
                        FileOutputStream(tempFile).use { output ->
                            input.copyTo(output)
                            // Flushes the copied bytes to disk before the path is passed to the
                            // middleware.
                            output.fd.sync()
                        }
                    }
                } catch (e: FileNotFoundException) {
                    // Only a missing source becomes ERROR; the finally block still deletes the
                    // temp file.
                    Log.e("UnfXbhPackageInstaller", "Failed to install APK.", e)
                    return@withContext Statuses.ERROR
                }
                // A failed check returns its own status without calling the middleware.
                when (val checkResult = checkPackage(packageManager, tempFile, checkOptions)) {
                    is CheckResult.Failure -> checkResult.status
                    is CheckResult.Success -> {
                        val result = middlewareManager.install(
                            1,
                            0,
                            tempFile.canonicalPath,
                        )
                        // The middleware reports only a boolean, so any false maps to FAILURE.
                        val status = if (result) Statuses.SUCCESS else Statuses.FAILURE
                        val packageName = checkResult.success.packageName
                        // Permission granting is attempted only when the install succeeded and
                        // never alters the returned status.
                        Result(packageName, isInstalled = status.isSuccess).maybeGrantRuntimePermissions(
                            checkOptions,
                        )
                        status
                    }
                }
            } finally {
                // Runs on every exit path, including the early ERROR return and thrown exceptions.
                tempFile.delete()
            }
        }
    }

    private suspend fun Result.maybeGrantRuntimePermissions(options: Options) {
        if (isInstalled) {
            if (options.grantRuntimePermissions) {
                kotlin.runCatching {
                    installGrantRuntimePermissions.invoke(packageName)
                }.onFailure { throwable ->
                    if (throwable is CancellationException) {
                        throw throwable
                    }
                    Timber.e(throwable, "Failed to grant runtime permissions at installation time.")
                }
            }
        }
    }

    /**
     * Each invoke resolves all four providers and builds a new installer.
     */
    class MetroFactory(
        private val middlewareManager: Provider<UnfXbhMiddlewareManager>,
        private val tempFilesFactory: Provider<SharedTempFiles.Factory>,
        private val packageManager: Provider<PackageManager>,
        private val permissions: Provider<InstallGrantRuntimePermissions>,
    ) : Factory<UnfXbhPackageInstaller> {
        override fun invoke() = UnfXbhPackageInstaller(
            middlewareManager = middlewareManager(),
            tempFilesFactory = tempFilesFactory(),
            packageManager = packageManager(),
            installGrantRuntimePermissions = permissions(),
        )
    }

    /**
     * Pairs the checked package name with the install outcome for permission granting.
     */
    private class Result(val packageName: String, val isInstalled: Boolean)
}
