/*
 * Builds a DataStore holding a nullable Eula, serialized as JSON with the default Json instance
 * into the app's `agreedEula.json` data store file. The factory passes null where the firmware
 * store factory passes an empty FirmwareUpdateData. Each `get` creates a new DataStore, and
 * androidx DataStore allows only one active instance per file.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import sos.cc.legal.eula.Eula
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

class EulaModule_Companion_DataStoreFactory(
    val contextProvider: InstanceFactory<Context>,
) : Factory<DataStore<Eula?>> {
    override fun get(): DataStore<Eula?> {
        val context = contextProvider.get()
        return DataStoreFactory.create(
            serializer = KotlinJsonSerializer(Json, Eula.serializer().nullable, null),
        ) {
            context.dataStoreFile("agreedEula.json")
        }
    }
}
