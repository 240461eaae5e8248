/*
 * Serializable record of a pending install command, with its package and file path.
 */
package sos.control.pm.install.helper

import kotlinx.serialization.Serializable

@Serializable
class PendingCommand(
    val commandId: String,
    val packageName: String,
    val lastUpdateTime: Long,
    val filePath: String,
    val keepFile: Boolean = false
)
