/*
 * Creates the DataStore that keeps the KioskMode as JSON and yields UNLOCKED when nothing is
 * stored. Before the first read, DataStore runs the migrations in list order. First the
 * shared-preferences migration converts the old boolean flag. Then KioskModeEnabledMigration runs
 * on a file obtained from ContextFileSupplier. The data file itself also comes from
 * ContextFileSupplier.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.migrations.SharedPreferencesMigration
import dagger.internal.Provider
import unnamed.ContextFileSupplier
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sos.control.kiosk.KioskMode
import sos.control.kiosk.KioskModeEnabledMigration
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

abstract class KioskModule_Companion_DataStoreFactory : Provider<DataStore<KioskMode>> {
    companion object {
        @JvmStatic
        fun dataStore(context: Context): DataStore<KioskMode> = DataStoreFactory.create(
            serializer = KotlinJsonSerializer(Json, Json.serializersModule.serializer<KioskMode>(), KioskMode.UNLOCKED),
            migrations = listOf(
                // Migrates the legacy boolean kiosk flag from shared preferences.
                SharedPreferencesMigration<KioskMode>(
                    context,
                    "sos.control.kiosk",
                    setOf("kioskModeEnabled"),
                ) { prefs, mode ->
                    if (prefs.contains("kioskModeEnabled")) {
                        // The legacy boolean maps true to KIOSK and false to UNLOCKED, so this
                        // path never yields HOTEL. The migrated key is then removed from the
                        // preferences file.
                        if (prefs.getBoolean("kioskModeEnabled", false)) KioskMode.KIOSK else KioskMode.UNLOCKED
                    } else {
                        // Without the legacy key, the mode already stored is kept unchanged.
                        mode
                    }
                },
                KioskModeEnabledMigration { ContextFileSupplier(context, 16)() as java.io.File },
            ),
            produceFile = { ContextFileSupplier(context, 17)() as java.io.File },
        )
    }
}
