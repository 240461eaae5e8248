/*
 * Maps a file to the UUID of the storage volume that holds it, using the volume list from
 * StorageVolumeLister. The canonical path is checked first against the data directory. After that
 * it is checked against each mounted volume's directory in list order, and the first match wins.
 */
package sos.extra.android.hidden.os.storage

import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import sos.extra.android.hidden.os.storage.FileUtils.isChildPath

internal class StorageManagerApi19 : StorageManagerApi {
    override fun getVolumeList(sm: StorageManager): List<StorageVolume> {
        return StorageVolumeLister.getStorageVolumes(sm)
    }

    override fun getUuidForPath(
        storageManager: StorageManager,
        file: File,
    ): UUID {
        // The canonical path resolves symlinks and "..", so the prefix checks compare real
        // locations. Reading it may throw IOException.
        val canonicalPathString = file.canonicalPath
        if (isChildPath(Environment.getDataDirectory().absolutePath, canonicalPathString)) {
            return UUID_DEFAULT
        }
        for (volume in StorageVolumeLister.getStorageVolumes(storageManager)) {
            val mountedDir = volume.volumeDirectory
            // Volumes whose directory is null are skipped.
            if (mountedDir != null && isChildPath(mountedDir.absolutePath, canonicalPathString)) {
                val uuid = try {
                    volume.uuid
                } catch (nsme: NoSuchMethodError) {
                    // Paths under /storage/emulated map to the default uuid
                    if (isChildPath("/storage/emulated", canonicalPathString)) {
                        return UUID_DEFAULT
                    }
                    // Any other volume that lacks the uuid accessor fails, with the volume's
                    // description as the message.
                    throw IllegalStateException(volume.toString(), nsme)
                }
                return toUuid(uuid)
            }
        }
        // Reached when neither the data directory nor any mounted volume contains the file.
        throw FileNotFoundException("Failed to find a storage device for $file")
    }
}
