/*
 * Serializable holder for a command id, version, last build time and file path.
 */
package sos.control.firmware.update.helper

import kotlinx.serialization.Serializable

@Serializable
class PendingCommand(
    val commandId: String,
    val version: String,
    val lastBuildTime: Long,
    val filePath: String,
)
