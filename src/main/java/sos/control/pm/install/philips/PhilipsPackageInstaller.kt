/*
 * Installs an APK on a Philips device through the vendor remote-control API instead of the
 * platform installer. The source is copied into a shared temp file and synced to disk. That copy
 * is checked with checkPackage and then handed to the remote control's installPackage with a
 * two-minute timeout. The temp file is deleted in a finally block, including on early returns.
 * After a successful install, runtime permissions are granted on Android M and above when the
 * options ask for them. Blocking work runs on the IO dispatcher.
 */
package sos.control.pm.install.philips

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import io.torronix.vendor.philips.rc.Feature
import io.torronix.vendor.philips.rc.PhilipsRemoteControl
import io.torronix.vendor.philips.rc.Timeout
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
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

class PhilipsPackageInstaller(
        private val remoteControl: PhilipsRemoteControl,
        private val tempFilesFactory: SharedTempFiles.Factory,
        private val packageManager: PackageManager,
        private val installGrantRuntimePermissions: InstallGrantRuntimePermissions
) : AndroidPackageInstaller {

    /**
     * Tells the permission step which package was installed and whether this call installed it, so
     * that step can skip failed installs.
     */
    class Result(
            val packageName: String,
            val installedNow: Boolean
    )

    private val ioDispatcher = Dispatchers.IO

    override suspend fun installPackage(file: File): Status {
        return installPackage(file = file, options = Options.DEFAULT)
    }

    /**
     * Installation is offered only when the remote control reports the install feature and the
     * temp-file factory is available with useCache set to false.
     */
    override suspend fun canInstallPackage(): Boolean = withContext(ioDispatcher) {
        remoteControl.isSupported(Feature.INSTALL_PACKAGE)
            && tempFilesFactory.isAvailable(useCache = false)
    }

    override suspend fun installPackage(file: File, options: Options): Status {
        val source = Sources.fromFile(file)

        return withContext(ioDispatcher) {
            // Test installs are not supported on this path, so the flag is only logged here.
            if (options.allowTest) {
                Timber.w { "Allow test is not supported." }
            }
            // This copy of the options, with allowTest forced to false, shadows the caller's
            // options for the check and the permission step.
            val options = Options(OptionsBuilder(options).apply {
                allowTest = false
            })

            // Trimming the source name keeps surrounding whitespace out of the temp file prefix.
            val tempFileName = source.name.trim()
            val tempFile = tempFilesFactory
                .create(subdirName = "sos.control.pm.install.philips", false)
                .create(prefix = tempFileName) {}
            // The result starts as an error. A TimeoutException from the remote control is only
            // logged, so in that case STATUS_ERROR is what gets returned.
            var result: Status = Statuses.STATUS_ERROR

            try {
                try {
                    @Suppress("BlockingMethodInNonBlockingContext")
                    source.open().use { input ->
                        tempFile.outputStream().use {output ->
                            input.copyTo(
                                    out = output,
                                    bufferSize = DEFAULT_BUFFER_SIZE
                            )
                            // Syncing the descriptor puts the copied bytes on disk before the
                            // package check and the remote install read the temp file.
                            output.fd.sync()
                        }
                    }
                } catch (e: FileNotFoundException) {
                    Log.e("PhilipsPackageInstaller", "Failed to install APK.", e)
                    // A missing or unreadable source is reported as cancelled rather than as an
                    // error.
                    result = Statuses.STATUS_CANCELLED
                    return@withContext result
                }

                // The check runs on the temp copy, so the verified bytes are the ones sent to the
                // remote control.
                when (val checkResult = checkPackage(packageManager, file = tempFile, options = options)) {
                    is CheckResult.Failure -> {
                        result = checkResult.status
                        return@withContext checkResult.status
                    }
                    is CheckResult.Success -> {
                        try {
                            val packageInstalled = remoteControl.installPackage(
                                    file = tempFile,
                                    // The timeout prevents the installer from blocking forever.
                                    timeout = timeout
                            )

                            result = if (packageInstalled) {
                                Statuses.STATUS_OK
                            } else {
                                Statuses.STATUS_ERROR
                            }

                            // installedNow is derived from the status just set, so a false return
                            // from the remote control means permissions are not touched.
                            maybeFixInstallGrantRuntimePermissions(
                                    result = Result(
                                            packageName = checkResult.packageInfo.packageName,
                                            installedNow = result.isSuccess
                                    ),
                                    options = options
                            )
                        } catch (e: TimeoutException) {
                            Timber.e { "$e" }
                        }
                    }
                }
            } finally {
                // This runs on every exit path, including the returns from withContext above, so
                // no temp copy outlives the call.
                tempFile.delete()
            }

            result
        }
    }

    private suspend fun maybeFixInstallGrantRuntimePermissions(
        result: Result,
        options: Options
    ) {
        if (!result.installedNow) {
            // Nothing to do, the package has not been installed.
            return
        }

        val packageName = result.packageName

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Nothing to do, because this is not an Android with runtime permissions.
            return
        }

        if (!options.grantRuntimePermissions) {
            // Nothing to do, because option grantRuntimePermissions is turned off.
            return
        }

        try {
            // Failures are only logged in order to not cancel the return of a valid
            // installation status.
            installGrantRuntimePermissions.grantRuntimePermissions(packageName)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e) { "Failed to grant runtime permissions at installation time." }
        }
    }

    private companion object {

        /**
         * This bounds each remote install call. When it expires, the resulting TimeoutException
         * leaves the status at STATUS_ERROR.
         */
        private val timeout = Timeout(2, TimeUnit.MINUTES)

    }

}
