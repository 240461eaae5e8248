/*
 * Returns the hidden volume list as a List, creating a new reflection helper on each call.
 */
package sos.extra.android.hidden.os.storage

import android.os.storage.StorageManager
import android.os.storage.StorageVolume

internal object StorageVolumeLister {
    fun getStorageVolumes(sm: StorageManager): List<StorageVolume> {
        return HiddenStorageVolumesMixin().getVolumeList(sm).toList()
    }
}
