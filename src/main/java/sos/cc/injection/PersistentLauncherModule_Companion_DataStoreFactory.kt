/*
 * Opens the store for the persisted launcher, pairing LauncherSerializer with the file
 * "data_store.launcher". It runs no migration, so a missing file starts at the serializer's null
 * default.
 */
package sos.cc.injection

import android.content.ComponentName
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.internal.Provider

abstract class PersistentLauncherModule_Companion_DataStoreFactory : Provider<DataStore<ComponentName?>> {

    companion object {

        @JvmStatic
        fun provide(context: Context): DataStore<ComponentName?> =
            DataStoreFactory.create(
                serializer = PersistentLauncherModule.LauncherSerializer
            ) {
                // Each call builds a new store over this file, and DataStore allows only one
                // active instance per file.
                context.preferencesDataStoreFile("data_store.launcher")
            }
    }
}
