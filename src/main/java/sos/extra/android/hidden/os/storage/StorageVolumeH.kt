/*
 * Picks one volume helper by SDK level when the file loads and routes directory and state lookups
 * through it, both as extensions and as static methods. SDK 30 and up read the directory directly,
 * and 21 and up report a null state as "unknown".
 */
package sos.extra.android.hidden.os.storage

import android.os.Build
import android.os.storage.StorageVolume
import java.io.File

private val impl = when {
    Build.VERSION.SDK_INT >= 30 -> StorageVolumeApi30()
    Build.VERSION.SDK_INT >= 21 -> StorageVolumeApi21()
    else -> StorageVolumeLegacy()
}

internal val StorageVolume.volumeDirectory: File?
    get() = impl.getMountedDirectory(this)

internal val StorageVolume.volumeState: String
    get() = impl.getStorageState2(this)

/** The same, for callers that name the class: StorageVolumeH.getState(volume). */
object StorageVolumeH {
    @JvmStatic fun getDirectory(volume: StorageVolume): File? = impl.getMountedDirectory(volume)
    @JvmStatic fun getState(volume: StorageVolume): String = impl.getStorageState2(volume)
    // The path always comes from the hidden getPathFile, whatever the SDK level.
    @JvmStatic fun getPathFile(volume: StorageVolume): File = StorageVolumeLegacy.getPathFile(volume)
    @JvmStatic fun getPath(volume: StorageVolume): String = getPathFile(volume).path
    @JvmStatic fun isPrimary(volume: StorageVolume): Boolean = volume.isPrimary
    @JvmStatic fun isRemovable(volume: StorageVolume): Boolean = volume.isRemovable
}
