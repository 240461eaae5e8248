/*
 * Builds the list of demo UID stores, each labelled with a tag. The private store always comes
 * first, followed by a public store only when external storage is not removable.
 */
package sos.cc.injection

import android.os.Environment
import androidx.datastore.core.DataStore
import dagger.internal.Preconditions
import dagger.internal.Provider
import sos.demo.DemoDeviceUid
import sos.cc.demo.TaggedDataStore

abstract class DemoModeModule_Companion_DemoModeStorageFactory : Provider<List<TaggedDataStore<DemoDeviceUid>>> {

    companion object {

        @JvmStatic
        fun createDemoModeStorages(
            dataStore: DataStore<DemoDeviceUid>,
            legacyCoreApp: javax.inject.Provider<DataStore<DemoDeviceUid>>,
        ): List<TaggedDataStore<DemoDeviceUid>> =
            Preconditions.checkNotNullFromProvides(
                buildList {
                    // The private store is added unconditionally, so the list is never empty.
                    add(TaggedDataStore(dataStore, "private"))
                    // The public copy is only used when external storage cannot be removed.
                    if (!Environment.isExternalStorageRemovable()) {
                        // The provider is called only in this branch, so the public store is never
                        // created when storage is removable.
                        add(TaggedDataStore(legacyCoreApp.get(), "public"))
                    }
                }
            )
    }
}
