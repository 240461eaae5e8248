package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import dagger.internal.Provider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import sos.cc.dev.CcDeveloperOptionsSerializer
import sos.dev.options.DeveloperOptions
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

abstract class DeveloperOptionsModule_Companion_DataStoreFactory : Provider<DataStore<DeveloperOptions>> {

    companion object {

        private fun serializer(): KSerializer<DeveloperOptions> = CcDeveloperOptionsSerializer

        /**
         * This store is shared across processes. An unreadable file is replaced with
         * DeveloperOptions.EMPTY instead of failing every read, and a missing file also reads as
         * the default.
         */
        @JvmStatic
        fun createDeveloperOptionsDataStore(context: Context): DataStore<DeveloperOptions> =
            MultiProcessDataStoreFactory.create(
                serializer = KotlinJsonSerializer(Json, serializer(), DeveloperOptions.EMPTY),
                corruptionHandler = ReplaceFileCorruptionHandler { DeveloperOptions.EMPTY },
                produceFile = { context.dataStoreFile("sos.dev.options.json") }
            )
    }
}
