/*
 * Creates the DataStore for the demo device UID, kept as JSON in sos.demo.json, whose value may be
 * null.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.dataStoreFile
import dagger.internal.Provider
import sos.demo.DemoDeviceUid
import sos.cc.demo.DemoDeviceUidJsonSerializer

abstract class DemoModeModule_Companion_DataStoreFactory : Provider<DataStore<DemoDeviceUid?>> {

    companion object {

        @JvmStatic
        fun createDemoDataStore(context: Context): DataStore<DemoDeviceUid?> =
            MultiProcessDataStoreFactory.create(
                serializer = DemoDeviceUidJsonSerializer,
                produceFile = { context.dataStoreFile("sos.demo.json") }
            )
    }
}
