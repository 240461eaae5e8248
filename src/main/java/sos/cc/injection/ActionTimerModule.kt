/*
 * Provides the DataStore that saves action timer rules as a JSON map keyed by string. On first
 * read it takes legacy rules out of shared preferences, decodes them with the legacy serializer
 * and rewrites them into the current rule type.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sos.cc.timer.action.ActionTimerRulesSerialization
import sos.control.timer.action.ActionTimerRule

@Module
internal interface ActionTimerModule {

    companion object {
        /**
         * Singleton because DataStore allows only one active instance per file in a process.
         */
        @Provides
        @Singleton
        @Suppress("DEPRECATION")
        fun DataStore(context: Context): DataStore<Map<String, ActionTimerRule>> {
            val ruleJsonSerializer = ActionTimerRulesSerialization.rulesJsonSerializer

            return androidx.datastore.core.DataStoreFactory.create(
                serializer = ruleJsonSerializer,
                produceFile = { context.dataStoreFile("actionTimerRules.json") },
                // Moves legacy rules from shared preferences into the data store
                migrations = listOf(SharedPreferencesMigration(
                    context = context,
                    sharedPreferencesName = "sos.timer.action",
                    keysToMigrate = setOf("rules"),
                    migrate = { prefs, currentData ->
                        val rulesString = if (prefs.contains("rules")) prefs.getString("rules", null) else null

                        if (rulesString != null) {
                            val rulesLegacySerializer = ActionTimerRulesSerialization.legacyRulesSerializer

                            // A malformed legacy string makes decoding throw, so both the
                            // migration and the store's first read fail.
                            val legacyRules =
                                ActionTimerRulesSerialization.json.decodeFromString(
                                    rulesLegacySerializer,
                                    rulesString
                                )

                            // Keys stay as they were, and only action, time and days carry over.
                            // The result replaces currentData rather than merging with it.
                            legacyRules.mapValues { ActionTimerRule(
                                action = it.value.action,
                                time = it.value.time,
                                days = it.value.days,
                            ) }
                        } else {
                            // When no stored rules string exists, the current data passes through
                            // unchanged.
                            currentData
                        }
                    },
                ))
            )
        }
    }

}
