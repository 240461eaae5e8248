/*
 * Installs an APK silently through the Hisense hotel system manager. The source is copied into a
 * shared temp directory, checked against the package manager, passed to the media scanner and then
 * handed to installSilentApp, all on the IO dispatcher and inside a two-minute timeout. A child
 * coroutine waits for the package-added broadcast for that package and may then grant runtime
 * permissions. The temp copy is deleted in the finally block whether the install succeeds, fails
 * or throws.
 */
package sos.control.pm.install.hisense

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Build
import android.util.Log

import io.torronix.com.hisense.hotel.HotelSystemManager
import io.torronix.com.hisense.hotel.HotelSystemManagerApi

import java.io.File
import java.io.FileNotFoundException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.minutes

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import sos.control.pm.install.Options
import sos.control.pm.install.OptionsBuilder
import sos.control.pm.install.Status
import sos.control.pm.install.Statuses.STATUS_CANCELLED
import sos.control.pm.install.Statuses.STATUS_ERROR
import sos.control.pm.install.Statuses.STATUS_OK
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.control.pm.install.android.BackgroundThread
import sos.control.pm.install.android.Sources
import sos.control.pm.install.android.check.CheckResult
import sos.control.pm.install.android.check.checkPackage
import sos.control.pm.install.grantruntimepermissions.AndroidInstallGrantRuntimePermissions
import sos.control.pm.install.grantruntimepermissions.InstallGrantRuntimePermissions
import sos.extra.broadcastreceiver.ktx.awaitBroadcast
import sos.extra.temp.shared.SharedTempFiles

import timber.log.Timber

class HisensePackageInstaller(
	private val context: Context,
	private val hotelSystemManager: HotelSystemManager,
	private val tempFilesFactory: SharedTempFiles.Factory,
	private val pm: PackageManager,
	private val installGrantRuntimePermissions: InstallGrantRuntimePermissions
) : AndroidPackageInstaller {

	override suspend fun installPackage(file: File): Status {
		return installPackage(file, Options.DEFAULT)
	}

	private val dispatcher = Dispatchers.IO

	override suspend fun canInstallPackage(): Boolean = withContext(dispatcher) {
		// Both conditions must hold, and the feature is not queried when the API is not ready.
		hotelSystemManager.api.isReady() && hotelSystemManager.isFeatureSupported(HotelSystemManagerApi.Feature.INSTALL_SILENT_APP)
	}

	override suspend fun installPackage(file: File, options: Options): Status {
		val source = Sources.fromFile(file)

		return withContext(dispatcher) {

			if (options.allowTest) {
				Timber.w("Allow test is not supported.")
			}
			// Copies the options with allowTest forced to false; this copy is used for both the
			// package check and the permission step.
			val optionsWithoutAllowDowngrade = Options(OptionsBuilder(options).apply { allowTest = false })

			val apkFile = run {
				val shareTempDirectory =
					tempFilesFactory.create("sos.control.pm.install.hisense", false)
				// The trimmed source name becomes the name of the temp copy that is handed to the
				// installer.
				val fileName = source.name.trim()

				shareTempDirectory.create(fileName) {
				}
			}
			try {
				try {
					source.open().use { input ->
						apkFile.outputStream().use { output ->
							input.copyTo(output)
							// Syncing flushes the copy to disk before the package check and the
							// installer read it.
							output.fd.sync()
						}
					}
				} catch (t: FileNotFoundException) {
					// A missing source maps to STATUS_CANCELLED rather than an error, and the
					// finally block still deletes the temp file.
					Log.e("HisensePackageInstaller", "Failed to install APK.", t)
					return@withContext STATUS_CANCELLED
				}

				val checkResult = checkPackage(pm, apkFile, optionsWithoutAllowDowngrade)

				when (checkResult) {
					is CheckResult.Failure -> {
						// A failed check returns its own status without calling the installer.
						checkResult.status
					}

					else -> {
						try {
							// Because the broadcast wait is launched inside this block, the block
							// does not finish until that child finishes, so a missing broadcast
							// also ends in the timeout.
							withTimeout(timeout) {
								val packageName = (checkResult as CheckResult.Success).packageInfo.packageName
								val packageInfoExtra: HisensePackageInstaller.Result =
									HisensePackageInstaller.Result(packageName)
								val intentFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
								intentFilter.addDataScheme("package")
								// Pattern type 0 is a literal match, so only this exact package
								// name triggers the receiver.
								intentFilter.addDataSchemeSpecificPart(packageName, 0)
								// This is started before scanning and installing, so it is already
								// waiting while the install runs.
								launch {
									awaitBroadcast(
										this@HisensePackageInstaller.context,
										intentFilter,
										null,
										BackgroundThread.handler
									)
									maybeFixInstallGrantRuntimePermissions(
										packageInfoExtra,
										optionsWithoutAllowDowngrade
									)
								}
								val ediPath = apkFile.absolutePath
								val paths = arrayOf(ediPath)
								val mimeTypes = arrayOf("application/vnd.android.package-archive")
								// The install call runs only after the scanner reports that it has
								// finished with the path.
								suspendCoroutine { continuation: Continuation<Unit> ->
									MediaScannerConnection.scanFile(
										this@HisensePackageInstaller.context,
										paths,
										mimeTypes
									) { _, _ ->
										continuation.resume(Unit)
									}
								}
								if (!this@HisensePackageInstaller.hotelSystemManager.installSilentApp(
										ediPath,
										packageName
									)
								) {
									// This exception is not caught here. It cancels the waiting
									// child and propagates to the caller.
									throw IllegalStateException("Check failed.")
								} else {
									STATUS_OK
								}
							}
						} catch (e: TimeoutCancellationException) {
							Timber.e(e.toString())
							// A timeout is logged and reported as an error status instead of being
							// rethrown.
							STATUS_ERROR
						}
					}
				}
			} finally {
				apkFile.delete()
			}
		}
	}

	private suspend fun maybeFixInstallGrantRuntimePermissions(
		result: Result,
		options: Options
	) {
		// Below API 23 there are no runtime permissions to grant.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !options.grantRuntimePermissions) {
			return
		}
		try {
			(installGrantRuntimePermissions as AndroidInstallGrantRuntimePermissions).grantRuntimePermissions(
				result.packageName
			)
		} catch (e: Throwable) {
			// Cancellation, including the timeout, is rethrown. Any other failure is only logged
			// and leaves the install status unchanged.
			if (e is CancellationException) {
				throw e
			}
			Timber.e(e, "Failed to grant runtime permissions at installation time.")
		}
	}


	private class Result(val packageName: String)

	private companion object {

		/**
		 * This limit covers the scan, the install call and the broadcast wait together.
		 */
		private val timeout = 2.minutes
	}


}
