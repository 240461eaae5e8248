/*
 * Lists volumes through the public StorageManager.getStorageVolumes. It resolves a file's UUID by
 * matching the file against the paths of hidden VolumeInfo entries.
 */
package sos.extra.android.hidden.os.storage

import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import java.io.File
import java.util.UUID

internal class StorageManagerApi24 : StorageManagerApi {
    override fun getVolumeList(sm: StorageManager): List<StorageVolume> {
        return sm.getStorageVolumes()
    }

    override fun getUuidForPath(
        storageManager: StorageManager,
        file: File
    ): UUID {
        return VolumeInfoUuids.getUuidForPath(storageManager, file)
    }
}
