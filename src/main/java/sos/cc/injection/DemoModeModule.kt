/*
 * Returns lambdas, so each file path and device uid is produced only when invoked; every generator
 * call yields a new random UUID prefixed with "demo_".
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File
import java.util.UUID
import sos.demo.DemoDeviceUid

interface DemoModeModule {

    companion object {
        fun provideLegacyCoreAppDataStore(): () -> File = { File("/sdcard/demoduid.sos") }

        fun provideDataStore(context: Context): () -> File = { context.dataStoreFile("demoModeDeviceUid.json") }

        fun provideDeviceUidGenerator(): () -> DemoDeviceUid = {
            val duid = "demo_${UUID.randomUUID()}"
            DemoDeviceUid(duid)
        }
    }
}
