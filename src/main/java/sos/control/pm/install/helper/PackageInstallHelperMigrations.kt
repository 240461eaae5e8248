/*
 * Moves pending install commands from a legacy SharedPreferences key into PackageInstallData
 * during a DataStore migration. legacyKeys names the key that migrate reads, and migrate decodes
 * that key's JSON map of commands.
 */
package sos.control.pm.install.helper

import androidx.datastore.migrations.SharedPreferencesView
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object PackageInstallHelperMigrations {

    private val json = Json
    private val pendingCommandsSerializer = MapSerializer(String.serializer(), PendingCommand.serializer())

    val legacyKeys: Set<String> = setOf("pendingInstallCommands")

    val migrate: suspend (SharedPreferencesView, PackageInstallData) -> PackageInstallData = { prefs, data ->
        data.run {
            // If the key is present, the decoded map replaces any commands already in data. A
            // missing value gives an empty map, and malformed JSON makes decodeFromString throw.
            if (prefs.contains("pendingInstallCommands")) {
                val migratedPendingCommands = prefs.getString("pendingInstallCommands", null)
                    ?.let { json.decodeFromString(pendingCommandsSerializer, it) }
                    ?: emptyMap()
                copy(pendingCommands = migratedPendingCommands)
            } else {
                this
            }
        }
    }

}
