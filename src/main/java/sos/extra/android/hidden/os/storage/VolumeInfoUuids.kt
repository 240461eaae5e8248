/*
 * Resolves a file to its volume UUID. Paths under the data directory give the default UUID.
 * Otherwise the first VolumeInfo whose path contains the canonical path supplies its fsUuid.
 */
package sos.extra.android.hidden.os.storage

import android.os.Environment
import android.os.storage.StorageManager
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import sos.extra.android.hidden.os.storage.FileUtils.isChildPath

internal object VolumeInfoUuids {
    fun getUuidForPath(storageManager: StorageManager, file: File): UUID {
        val canonicalPathString = file.canonicalPath
        if (isChildPath(Environment.getDataDirectory().absolutePath, canonicalPathString)) {
            return UUID_DEFAULT
        }
        for (volume in VolumeInfoUuidMixin().getVolumes(storageManager)) {
            if (volume.path != null && isChildPath(volume.path, canonicalPathString)) {
                // toUuid turns a null fsUuid into UUID_DEFAULT.
                return toUuid(volume.fsUuid)
            }
        }
        throw FileNotFoundException("Failed to find a storage device for $file")
    }
}
