/*
 * Migrates pending firmware commands from a SharedPreferences entry holding JSON into
 * FirmwareUpdateData. pendingCommandsKeys names the key this migration reads, and migrate replaces
 * the current data only when that key exists.
 */
package sos.control.firmware.update.helper

import androidx.datastore.migrations.SharedPreferencesView
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class FirmwareUpdateHelperMigrations {
    internal companion object {
        private val json = Json.Default

        private val pendingCommandsSerializer = MapSerializer(
            String.serializer(), PendingCommand.serializer()
        )

        val pendingCommandsKeys = setOf("pendingUpdateCommands")

        val migrate: suspend (SharedPreferencesView, FirmwareUpdateData) -> FirmwareUpdateData =
            { view, data ->
                when {
                    view.contains("pendingUpdateCommands") -> {
                        // If the key is present but its value is null, the result is an empty map,
                        // which still replaces the existing data; malformed JSON makes
                        // decodeFromString throw.
                        val cmds = view.getString("pendingUpdateCommands", null)?.let {
                            json.decodeFromString(pendingCommandsSerializer, it)
                        } ?: emptyMap()
                        FirmwareUpdateData(cmds)
                    }
                    else -> data
                }
            }
    }
}
