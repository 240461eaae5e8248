package sos.extra.android.hidden.os.storage

import android.os.storage.StorageVolume

// `StorageVolume.getState()` may return null; report it as "unknown".
open class StorageVolumeApi21 : StorageVolumeLegacy() {
    /**
     * The mounted check is inherited and uses this state.
     */
    override fun getStorageState2(storageVolume: StorageVolume): String = storageVolume.state ?: "unknown"
}
