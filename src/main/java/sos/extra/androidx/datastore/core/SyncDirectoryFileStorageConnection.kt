/*
 * Wraps a DataStore file connection so that each write scope ends with an fsync of the data file's
 * parent directory, while every other call goes straight to the delegate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sos.extra.androidx.datastore.core

import androidx.datastore.core.StorageConnection
import androidx.datastore.core.WriteScope
import java.io.File
import timber.log.Timber

internal class SyncDirectoryFileStorageConnection<T>(
    private val delegate: StorageConnection<T> // a FileStorageConnection, internal to DataStore
) : StorageConnection<T> by delegate {

    override suspend fun writeScope(block: suspend WriteScope<T>.() -> Unit) {
        try {
            delegate.writeScope(block)
        } finally {
            // Placed in finally so the directory is synced even when the write block throws.
            syncParentDirectory()
        }
    }

    private fun syncParentDirectory() {
        try {
            // Reads the delegate's private file field by reflection. A missing field, a null
            // parent or a failed sync is only logged, so it never fails the write.
            val field = delegate.javaClass.getDeclaredField("file")
            field.isAccessible = true
            val file = field.get(delegate) as File
            file.parentFile!!.fsyncDirectory()
        } catch (e: Exception) {
            Timber.e(e, "Failed to sync data store parent directory.")
        }
    }
}
