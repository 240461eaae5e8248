/*
 * Creates the store for the set of tracked package names. It keeps them as JSON in its own file
 * and starts as an empty set when nothing is stored. On first use, a migration carries the
 * "trackedPackageNames" entry over from the old shared preferences.
 */
package sos.cc.injection

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.internal.Provider
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

abstract class PackageModule_Companion_DataStoreFactory : Provider<DataStore<Set<String>>> {

    companion object {

        /**
         * The old preferences come from the provider inside a lambda, so they are fetched only
         * when the migration needs them, not when the store is built. Converting the old entry is
         * left entirely to trackedPackageNamesMigration, which receives the view and the current
         * set. preferencesDataStoreFile adds the preferences file suffix even though the content
         * here is JSON. DataStore forbids two active instances over one file, so each call must
         * not yield a second live store.
         */
        @JvmStatic
        fun provide(
            context: Context,
            oldPrefsProvider: javax.inject.Provider<SharedPreferences>
        ): DataStore<Set<String>> =
            DataStoreFactory.create(
                serializer = KotlinJsonSerializer(
                    Json,
                    Json.serializersModule.serializer<Set<String>>(),
                    emptySet()
                ),
                migrations = listOf(
                    // Carries over the tracked packages kept in the old shared preferences.
                    SharedPreferencesMigration(
                        produceSharedPreferences = { oldPrefsProvider.get() },
                        keysToMigrate = setOf("trackedPackageNames"),
                    ) { view: SharedPreferencesView, current: Set<String> ->
                        trackedPackageNamesMigration(view, current)
                    }
                ),
                produceFile = { context.preferencesDataStoreFile("data_store.packages") }
            )
    }
}
