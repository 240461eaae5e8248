/*
 * Builds the DataStore holding a string-to-boolean map, stored as JSON by KotlinJsonSerializer
 * with the default Json instance. A migration moves the JSON string kept under
 * "overrideLockTaskModePackageNames" in the "sos.control.admin" shared preferences into the store.
 * The backing file comes from ContextFileSupplier with argument 1.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.migrations.SharedPreferencesMigration
import dagger.internal.Provider
import unnamed.ContextFileSupplier
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

abstract class AdminModule_Companion_DataStoreFactory : Provider<DataStore<Map<String, Boolean>>> {

    companion object {
        @JvmStatic
        fun provideAdminDataStore(context: Context): DataStore<Map<String, Boolean>> {
            // The serializer for Map<String, Boolean> is looked up from Json's serializers module,
            // and emptyMap() is passed as the third argument.
            val serializer = KotlinJsonSerializer(
                Json,
                Json.serializersModule.serializer<Map<String, Boolean>>(),
                emptyMap(),
            )
            // The legacy map has the same shape as the store, so the decoded value is used as is,
            // with no conversion per entry. When the key is missing, getString returns null and
            // the current data is kept.
            val legacySerializer = MapSerializer(String.serializer(), Boolean.serializer())
            return DataStoreFactory.create(
                serializer = serializer,
                migrations = listOf(
                    SharedPreferencesMigration<Map<String, Boolean>>(
                        context,
                        "sos.control.admin",
                        setOf("overrideLockTaskModePackageNames"),
                        migrate = { prefs, current ->
                            val json = prefs.getString("overrideLockTaskModePackageNames", null)
                            if (json != null) Json.decodeFromString(legacySerializer, json) else current
                        },
                    ),
                ),
                produceFile = { ContextFileSupplier(context, 1)() as java.io.File },
            )
        }
    }
}
