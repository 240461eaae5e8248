/*
 * Takes a volume's directory straight from StorageVolume.getDirectory instead of checking its
 * state first.
 */
package sos.extra.android.hidden.os.storage

import android.os.storage.StorageVolume
import java.io.File

class StorageVolumeApi30 : StorageVolumeApi21() {
    override fun getMountedDirectory(storageVolume: StorageVolume): File? = storageVolume.directory
}
