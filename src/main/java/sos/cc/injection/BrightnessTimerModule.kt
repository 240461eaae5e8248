/*
 * Builds the file-backed DataStore that keeps brightness timer rules as a JSON list, with an empty
 * list when nothing is stored. Before the first read, a shared-preferences migration limited to
 * the rules key moves rules out of the sos.timer.brightness preferences file.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sos.control.timer.brightness.BrightnessTimerRule
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

interface BrightnessTimerModule {

    companion object {

        /**
         * Each call creates a new store over the same file, and DataStore allows only one active
         * instance per file in a process, so callers should keep one result.
         */
        fun createRulesDataStore(context: Context): DataStore<List<BrightnessTimerRule>> =
            DataStoreFactory.create(
                serializer = KotlinJsonSerializer(
                    Json,
                    Json.serializersModule.serializer<List<BrightnessTimerRule>>(),
                    emptyList()
                ),
                migrations = listOf(
                    SharedPreferencesMigration(
                        context = context,
                        sharedPreferencesName = "sos.timer.brightness",
                        keysToMigrate = setOf("rules")
                    ) { prefs, rules: List<BrightnessTimerRule> ->
                        // Rules used to be kept as a JSON string in shared preferences.
                        if (prefs.contains("rules")) {
                            // A null string falls back to the current rules, which on a fresh
                            // store is the empty list. Malformed JSON throws from
                            // decodeFromString.
                            prefs.getString("rules")
                                ?.let { string ->
                                    Json.decodeFromString(ListSerializer(BrightnessTimerRule.serializer()), string)
                                }
                                ?: rules
                        } else {
                            // If the key is absent, the stored rules are returned unchanged.
                            rules
                        }
                    }
                )
            ) { context.dataStoreFile("sos.timer.brightness.json") }
    }
}
