/*
 * Builds a DataStore Storage on top of FileStorage whose connections fsync the data file's parent
 * directory after each write.
 */
package sos.extra.androidx.datastore.core

import androidx.datastore.core.FileStorageConnection
import androidx.datastore.core.FileStorage
import androidx.datastore.core.Storage
import androidx.datastore.core.StorageConnection
import java.io.File
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer
import androidx.datastore.core.SingleProcessCoordinator

class SyncDirectoryFileStorage<T>(
    serializer: KotlinJsonSerializer<T>,
    produceFile: () -> File,
) : Storage<T> {
    /**
     * The coordinator is keyed by the canonical absolute path, so File objects that name the same
     * file give equal keys.
     */
    private val storage = FileStorage(serializer, { file ->
        SingleProcessCoordinator(file.canonicalFile.absolutePath)
    }, produceFile)

    override fun createConnection(): StorageConnection<T> {
        // The cast assumes FileStorage returns a FileStorageConnection; any other type throws
        // ClassCastException here.
        return SyncDirectoryFileStorageConnection(storage.createConnection() as FileStorageConnection<T>)
    }
}
