/*
 * Builds a file-backed DataStore that keeps a DeviceAssignmentSnapshot as JSON in the app's
 * datastore directory. It uses the context from the injected instance factory.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import kotlinx.serialization.json.Json
import sos.assignment.DeviceAssignmentSnapshot
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

/**
 * A provider to create/obtain a regular [DataStore] instance of [DeviceAssignmentSnapshot].
 */
class DeviceAssignmentModule_Companion_DataStoreFactory(
    private val contextFactory: InstanceFactory<Context>
) : Factory<DataStore<DeviceAssignmentSnapshot>> {

    override fun get(): DataStore<DeviceAssignmentSnapshot> {
        val context = contextFactory.get()
        // The default Json instance handles encoding, and defaultValueProvider supplies an empty
        // snapshot when no stored data exists yet.
        val serializer = KotlinJsonSerializer(
            defaultValueProvider = { DeviceAssignmentSnapshot() },
            json = Json,
            serializer = DeviceAssignmentSnapshot.serializer(),
        )
        // The file is resolved through produceFile, so the path is computed when DataStore first
        // needs it rather than here. The corruption handler is null, so no replacement data is
        // installed when the serializer reports corruption.
        return DataStoreFactory.create(
            serializer = serializer,
            corruptionHandler = null,
            produceFile = {
                context.dataStoreFile("deviceAssignment.json")
            },
        )
    }
}
