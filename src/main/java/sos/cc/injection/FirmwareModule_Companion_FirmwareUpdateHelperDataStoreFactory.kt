/*
 * Builds the DataStore behind the firmware update helper, kept as JSON in
 * `firmwareUpdateHelper.json`. A SharedPreferencesMigration moves the pending-command keys out of
 * the `sos.control.firmware` preferences supplied by the sibling factory, converting them with
 * FirmwareUpdateHelperMigrations. DataStore runs the migration before the first read is served,
 * and SharedPreferencesMigration removes the keys it migrated from the preferences afterwards.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import kotlinx.serialization.json.Json
import sos.control.firmware.update.helper.FirmwareUpdateData
import sos.control.firmware.update.helper.FirmwareUpdateHelperMigrations
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

class FirmwareModule_Companion_FirmwareUpdateHelperDataStoreFactory(
    val contextProvider: InstanceFactory<Context>,
    val sharedPreferencesProvider: FirmwareModule_Companion_ProvideSharedPreferencesForFirmwareFactory,
) : Factory<DataStore<FirmwareUpdateData>> {
    override fun get(): DataStore<FirmwareUpdateData> {
        val context = contextProvider.get()
        // The third argument is the empty FirmwareUpdateData holding an empty map, given to the
        // serializer alongside its JSON form.
        val serializer = KotlinJsonSerializer(Json, FirmwareUpdateData.serializer(), FirmwareUpdateData(emptyMap()))
        // Moves data kept in the old shared preferences into the data store.
        val migration = SharedPreferencesMigration(
            produceSharedPreferences = { sharedPreferencesProvider.get() },
            keysToMigrate = FirmwareUpdateHelperMigrations.pendingCommandsKeys,
            migrate = FirmwareUpdateHelperMigrations.migrate,
        )
        // The preferences are only fetched when the migration runs, because
        // `produceSharedPreferences` is a lambda rather than an instance.
        return DataStoreFactory.create(
            serializer = serializer,
            migrations = listOf(migration),
        ) {
            context.dataStoreFile("firmwareUpdateHelper.json")
        }
    }
}
