package sos.control.firmware.update.helper

import okhttp3.HttpUrl

/**
 * Upgrades the device's firmware from a package URL on behalf of a platform command, and keeps
 * the commands pending until the device has rebooted into the new image.
 */
interface FirmwareUpdateHelper {
    suspend fun canUpdateFirmware(): Boolean
    suspend fun updateFirmware(commandId: String, url: HttpUrl): Nothing
    suspend fun getCurrentVersion(): String
    suspend fun getPendingCommands(): List<PendingCommand>
    suspend fun gatherPendingStatuses(): List<PendingResult>
}
