/*
 * Calls StorageManager's getVolumeList through reflection and returns its array of volumes.
 */
package sos.extra.android.hidden.os.storage

import android.annotation.SuppressLint
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import java.lang.reflect.InvocationTargetException

internal class HiddenStorageVolumesMixin {
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private object R {
        /**
         * Looked up once, when R is first used. getDeclaredMethod throws if the method is absent.
         */
        val getVolumeListMethod = StorageManager::class.java.getDeclaredMethod("getVolumeList")
    }

    fun getVolumeList(storageManager: StorageManager): Array<StorageVolume> {
        return try {
            R.getVolumeListMethod.invoke(storageManager) as Array<StorageVolume>
        } catch (ite: InvocationTargetException) {
            // Rethrows the invoked method's own exception instead of the reflection wrapper.
            throw ite.targetException
        }
    }
}
