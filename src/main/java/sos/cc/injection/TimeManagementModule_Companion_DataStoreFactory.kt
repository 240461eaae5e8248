/*
 * Builds the DataStore that holds a nullable string in the file named "time", migrating the
 * ntpServer entry from the sos.timer.time shared preferences when the store is first read.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import dagger.internal.Provider
import sos.extra.androidx.datastore.core.NullableStringSerializer

abstract class TimeManagementModule_Companion_DataStoreFactory : Provider<Any> {

    companion object {

        @JvmStatic
        fun createTimeDataStore(context: Context): DataStore<String?> = DataStoreFactory.create(
            serializer = NullableStringSerializer(),
            migrations = listOf(
                SharedPreferencesMigration<String?>(context, "sos.timer.time",
                    keysToMigrate = setOf("ntpServer"),
                    migrate = { sharedPrefs, currentData ->
                        with(sharedPrefs) {
                            // An absent key, or a present key whose value is null, falls through
                            // the elvis operator to currentData, so migration never replaces
                            // stored data with null.
                            when {
                                contains("ntpServer") -> getString("ntpServer", null)
                                else -> null
                            }
                        } ?: currentData
                    })
            ), produceFile = {
                context.dataStoreFile("time")
            }
        )
    }
}
