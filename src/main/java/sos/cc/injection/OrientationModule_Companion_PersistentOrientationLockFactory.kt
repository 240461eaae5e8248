/*
 * Builds the disk-backed store behind the persistent orientation lock. Values are written with
 * OrientationSerializer into their own file. On first use, a migration copies the rotation saved
 * in the old shared preferences into that store. The finished store is then wrapped in a
 * PersistentOrientationLock.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.internal.Provider
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.android.orientationFromRotation
import sos.control.screen.orientation.persistent.OrientationSerializer
import sos.control.screen.orientation.persistent.PersistentOrientationLock

abstract class OrientationModule_Companion_PersistentOrientationLockFactory : Provider<PersistentOrientationLock> {

    companion object {

        @JvmStatic
        fun provide(context: Context): PersistentOrientationLock {
            // Each call creates a new store over the same file, and DataStore allows only one
            // active instance per file in a process.
            val dataStore = DataStoreFactory.create(
                serializer = OrientationSerializer,
                migrations = listOf(
                    // Carries over the rotation kept in the old shared preferences.
                    SharedPreferencesMigration(
                        context = context,
                        sharedPreferencesName = "sos.orientation",
                        keysToMigrate = setOf("userRotation"),
                    ) { view: SharedPreferencesView, orientation: Orientation ->
                        if (view.contains("userRotation")) {
                            // The contains() check guards this read, so the -1 fallback is never
                            // what gets converted.
                            orientationFromRotation(view.getInt("userRotation", -1), true, false)
                        } else {
                            // Without the old key, the store's current orientation is kept
                            // unchanged.
                            orientation
                        }
                    }
                ),
                produceFile = { context.preferencesDataStoreFile("data_store.orientation") }
            )
            // The lock reads and writes orientation only through this store.
            return PersistentOrientationLock(dataStore)
        }
    }
}
