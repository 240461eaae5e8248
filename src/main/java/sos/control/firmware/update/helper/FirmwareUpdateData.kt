/*
 * Holds persisted pending firmware commands keyed by string, empty by default.
 */
package sos.control.firmware.update.helper

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareUpdateData(
    val pendingCommands: Map<String, PendingCommand> = emptyMap(),
)
