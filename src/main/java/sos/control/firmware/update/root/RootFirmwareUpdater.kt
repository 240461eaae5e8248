/*
 * Adapts the abstract Android firmware updater to rooted devices, running each override on
 * Dispatchers.IO. Package checks and new accessible files go through AndroidSafeFirmwarePaths.
 * Update support depends on root being available. Installation hands the file to a recovery system
 * picked once by SDK version.
 */
package sos.control.firmware.update.root

import android.os.Build
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.firmware.update.android.AbstractAndroidFirmwareUpdater
import sos.control.firmware.update.android.AndroidSafeFirmwarePaths
import sos.extra.root.Root
import timber.log.Timber

/**
 * Firmware updater for rooted devices.
 */
object RootFirmwareUpdater : AbstractAndroidFirmwareUpdater() {

    /**
     * Picked once when the object initializes: API M and above get MarshmallowRecoverySystem,
     * older releases get KitkatRecoverySystem.
     */
    private val recoverySystem: RecoverySystem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        MarshmallowRecoverySystem
    } else {
        KitkatRecoverySystem
    }

    private val safePaths: AndroidSafeFirmwarePaths = AndroidSafeFirmwarePaths

    override suspend fun canReadPackage(file: File): Boolean {
        return withContext(Dispatchers.IO) {
            safePaths.isSafePath(file)
        }
    }

    override suspend fun canUpdateFirmware(): Boolean {
        return withContext(Dispatchers.IO) {
            Root.isRootAvailable()
        }
    }

    override suspend fun installPackage(file: File): Nothing {
        withContext(Dispatchers.IO) {
            Timber.d("Installing package: $file")
            recoverySystem.install(file)
        }
    }

    override suspend fun createAccessibleFile(function: (File) -> Unit): File {
        return withContext(Dispatchers.IO) {
            safePaths.createAccessibleFile(function)
        }
    }
}
