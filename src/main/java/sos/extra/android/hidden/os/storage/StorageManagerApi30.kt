package sos.extra.android.hidden.os.storage

import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

internal class StorageManagerApi30 : StorageManagerApi {
    override fun getVolumeList(sm: StorageManager): List<StorageVolume> {
        return sm.getStorageVolumes()
    }

    /**
     * Tries to getUuidForPath, otherwise uses sm.[StorageManager.getStorageVolume].
     *
     * @throws FileNotFoundException No volume storage was found for [file].
     */
    override fun getUuidForPath(sm: StorageManager, file: File): UUID {
        return try {
            // The platform method reports an unknown path with FileNotFoundException.
            sm.getUuidForPath(file)
        } catch (fnfe: FileNotFoundException) {
            // Any failure in this fallback, such as no volume or a malformed uuid, surfaces as the
            // original exception.
            try {
                val volume: StorageVolume = checkNotNull(sm.getStorageVolume(file))
                toUuid(volume.uuid)
            } catch (e: Exception) {
                // will rethrow the fnfe
                throw fnfe
            }
        }
    }
}
