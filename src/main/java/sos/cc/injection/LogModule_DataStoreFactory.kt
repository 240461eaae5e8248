/*
 * Creates a multi-process DataStore that holds an Int log level as JSON, with 9 as the value for
 * an empty file. Several processes can share the file that ContextFileSupplier returns. One
 * migration reads "logLevel" from the injected SharedPreferences, which the Provider creates only
 * when the migration runs.
 */
package sos.cc.injection

import android.content.SharedPreferences
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.migrations.SharedPreferencesMigration
import dagger.internal.Provider
import unnamed.ContextFileSupplier
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

abstract class LogModule_DataStoreFactory : Provider<DataStore<Int>> {
    companion object {
        /**
         * The migration keeps any stored level other than 9. For example, stored 5 stays 5. Stored
         * 9 with "logLevel" 4 becomes 4. Stored 9 with no "logLevel" key stays 9.
         */
        @JvmStatic
        fun dataStore(context: Context, prefs: javax.inject.Provider<SharedPreferences>): DataStore<Int> =
            MultiProcessDataStoreFactory.create(
                serializer = KotlinJsonSerializer(Json, Json.serializersModule.serializer<Int>(), 9),
                migrations = listOf(
                    // Keeps a non-default level, otherwise takes the level stored in shared preferences.
                    SharedPreferencesMigration<Int>(prefs::get) { view, level ->
                        level.takeIf { it != 9 } ?: view.getInt("logLevel", 9)
                    },
                ),
                produceFile = { ContextFileSupplier(context, 19)() as java.io.File },
            )
    }
}
