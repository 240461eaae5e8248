/*
 * Recovery system chosen by RootFirmwareUpdater on Android 6 (API level M) and later.
 */
package sos.control.firmware.update.root

import java.io.File

/**
 * Recovery system for Android 6
 */
object MarshmallowRecoverySystem : RecoverySystem {

    override fun install(packageFile: File): Nothing {
        TODO("Not yet implemented")
    }
}
