@file:JvmName("StorageVolumeH")

package sos.extra.android.hidden.os.storage

import android.os.Build
import android.os.storage.StorageVolume
import java.io.File

/**
 * Chosen once by SDK level and kept for the process.
 */
private val impl = when {
    Build.VERSION.SDK_INT >= 30 -> StorageVolumeApi30()
    Build.VERSION.SDK_INT >= 21 -> StorageVolumeApi21()
    else -> StorageVolumeLegacy()
}

internal val StorageVolume.volumeDirectory: File?
    get() = impl.getMountedDirectory(this)

internal val StorageVolume.volumeState: String
    get() = impl.getStorageState2(this)
