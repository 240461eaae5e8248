/*
 * Installs firmware on Android through the platform client. The whitelist client decides whether
 * updates are allowed, and the safe-paths helper handles readable locations and copying.
 * checkPackage adds a directory check before the base checks. The other calls run on the IO
 * dispatcher.
 */
package sos.control.firmware.update.dm

import io.torronix.dm.platform.FirmwareInstallOptions
import io.torronix.dm.platform.PlatformClient2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.firmware.update.android.AbstractAndroidFirmwareUpdater
import sos.control.firmware.update.android.AndroidSafeFirmwarePaths
import timber.log.Timber

internal class DmFirmwareUpdater(
	private val platformClient: PlatformClient2,
) : AbstractAndroidFirmwareUpdater() {

	private val firmwarePaths = AndroidSafeFirmwarePaths

	/**
	 * Declared to return Nothing, so if install ever returns normally, the exception below is
	 * thrown instead. Callers only ever see this call end by throwing.
	 */
	override suspend fun installPackage(file: File): Nothing = withContext(Dispatchers.IO) {
		Timber.d("Installing package: $file")
		platformClient.firmwareClient.install(file, FirmwareInstallOptions.DEFAULT)
		throw Exception("This shouldn't happen.")
	}

	override suspend fun canUpdateFirmware(): Boolean = withContext(Dispatchers.IO) {
		// Access is checked for the client's own package name.
		platformClient.whitelistClient.hasAccess(platformClient.whitelistClient.packageName)
	}

	override suspend fun canReadPackage(file: File): Boolean = withContext(Dispatchers.IO) {
		firmwarePaths.isSafePath(file)
	}

	override suspend fun createAccessibleFile(copy: (File) -> Unit): File = withContext(Dispatchers.IO) {
		firmwarePaths.createAccessibleFile(copy)
	}


	override suspend fun checkPackage(file: File) {
		val filePath = file.absolutePath
		// This is a substring test on the absolute path. For example, /data/local/tmp/fw.zip
		// passes, while /sdcard/fw.zip fails with IllegalStateException.
		check(filePath.contains("/data/") || filePath.contains("/cache/")) {
			"Can only install firmware from /data or /cache."
		}
		super.checkPackage(file)
	}

}
