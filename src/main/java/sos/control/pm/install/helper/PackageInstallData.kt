/*
 * Serializable store of pending install commands keyed by CommandId; empty by default.
 */
package sos.control.pm.install.helper

import kotlinx.serialization.Serializable

@Serializable
data class PackageInstallData(
    val pendingCommands: Map<CommandId, PendingCommand> = emptyMap(),
)
