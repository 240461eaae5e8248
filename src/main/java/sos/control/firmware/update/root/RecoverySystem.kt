package sos.control.firmware.update.root

import java.io.File

/**
 * Reboots into recovery to install an update package. Never returns normally: either the device
 * reboots or an exception is thrown.
 */
interface RecoverySystem {
    fun install(packageFile: File): Nothing
}
