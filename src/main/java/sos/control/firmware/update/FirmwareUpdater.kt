/*
 * Contract for installing firmware packages, checking support and package readability, and
 * preparing package files.
 */
package sos.control.firmware.update

import java.io.File

public interface FirmwareUpdater {
    /**
     * Returns Nothing, so it either ends in a restart or throws.
     */
    public suspend fun installPackage(packageFile: File): Nothing

    public suspend fun canUpdateFirmware(): Boolean

    public suspend fun canReadPackage(packageFile: File): Boolean

    public suspend fun createAccessibleFile(block: (File) -> Unit): File

    public suspend fun checkPackage(packageFile: File)
}
