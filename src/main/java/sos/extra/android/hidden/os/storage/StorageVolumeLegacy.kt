package sos.extra.android.hidden.os.storage

import android.os.Environment
import android.os.storage.StorageVolume
import java.io.File
import java.lang.reflect.InvocationTargetException

open class StorageVolumeLegacy {
    companion object {
        fun getPathFile(volume: StorageVolume): File {
            return try {
                StorageVolumeR.getPathFileMethod.invoke(volume) as File
            } catch (ite: InvocationTargetException) {
                throw ite.targetException
            }
        }
    }

    /**
     * Get the directory of [storageVolume] if its state is "mounted"
     * or "mounted_ro"; or null if it is in another state (removed,
     * unmounted, shared, ...)
     *
     * @see android.os.Environment.getStorageState(File)
     *
     * @param storageVolume the StorageVolume to check the mounted directory
     *
     * @return the required mounted directory; or null if it is not mounted
     */
    open fun getMountedDirectory(storageVolume: StorageVolume): File? = when (getStorageState2(storageVolume)) {
        // Read-only mounts count as mounted.
        Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY -> {
            getPathFile(storageVolume)
        }
        else -> null
    }

    /**
     * The state is derived from the reflected path, so this needs the hidden getter.
     */
    open fun getStorageState2(storageVolume: StorageVolume): String =
        Environment.getStorageState(getPathFile(storageVolume))
}
