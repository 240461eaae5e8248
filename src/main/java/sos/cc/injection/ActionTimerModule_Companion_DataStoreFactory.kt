/*
 * Builds the DataStore that holds action timer rules keyed by string, encoded with the DataStore
 * serializer from ActionTimerRulesSerialization. Before the store is first read, a migration takes
 * the "rules" entry from the "sos.timer.action" shared preferences, decodes it with the legacy
 * serializer and turns each legacy rule into an ActionTimerRule. The library runs this migration
 * only while one of the listed keys is present, and removes those keys once it completes. The
 * backing file comes from ContextFileSupplier with argument 0.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.migrations.SharedPreferencesMigration
import dagger.internal.Provider
import unnamed.ContextFileSupplier
import sos.cc.timer.action.ActionTimerRulesSerialization
import sos.control.timer.action.ActionTimerRule

abstract class ActionTimerModule_Companion_DataStoreFactory :
    Provider<DataStore<Map<String, ActionTimerRule>>> {

    companion object {
        @JvmStatic
        fun provideActionTimerDataStore(context: Context): DataStore<Map<String, ActionTimerRule>> =
            DataStoreFactory.create(
                serializer = ActionTimerRulesSerialization.dataStoreSerializer,
                migrations = listOf(
                    SharedPreferencesMigration<Map<String, ActionTimerRule>>(
                        context,
                        "sos.timer.action",
                        setOf("rules"),
                        migrate = { prefs, current ->
                            // Rules used to be kept as a JSON string in shared preferences.
                            val json = if (prefs.contains("rules")) prefs.getString("rules", null) else null
                            if (json != null) {
                                // Each entry keeps its key, and only action, days and time are
                                // copied into the new rule, so nothing else in a legacy rule
                                // carries over.
                                ActionTimerRulesSerialization.json
                                    .decodeFromString(ActionTimerRulesSerialization.legacySerializer, json)
                                    .mapValues { (_, rule) -> ActionTimerRule(rule.action, rule.days, rule.time) }
                            } else {
                                // With no stored string, the data already in the store passes
                                // through unchanged.
                                current
                            }
                        },
                    ),
                ),
                produceFile = { ContextFileSupplier(context, 0)() as java.io.File },
            )
    }
}
