package sos.extra.android.hidden.os.storage

import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

internal class StorageManagerApi26 : StorageManagerApi {
    override fun getVolumeList(sm: StorageManager): List<StorageVolume> {
        return sm.getStorageVolumes()
    }

    /**
     * Tries to getUuidForPath, otherwise uses sm.[StorageManager.getStorageVolume].
     *
     * @throws IllegalStateException if no volume was found for [file] after
     * getUuidForPath threw FileNotFoundException.
     */
    override fun getUuidForPath(sm: StorageManager, file: File): UUID {
        return try {
            // This is the platform member, which takes precedence over the extension of the same
            // name.
            sm.getUuidForPath(file)
        } catch (fnfe: FileNotFoundException) {
            // No volume containing the file makes checkNotNull throw IllegalStateException.
            val volume: StorageVolume = checkNotNull(sm.getStorageVolume(file))
            toUuid(volume.uuid)
        }
    }
}
