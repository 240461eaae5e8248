/*
 * Fetches StorageManager's VolumeInfo list through reflection and rethrows the invoked method's
 * own exception rather than the reflection wrapper.
 */
package sos.extra.android.hidden.os.storage

import android.os.storage.StorageManager
import android.os.storage.VolumeInfo
import java.lang.reflect.InvocationTargetException

internal class VolumeInfoUuidMixin {
    private object R {
        /**
         * getMethod finds only public methods. The lookup runs once, on first use.
         */
        val getVolumesMethod = StorageManager::class.java.getMethod("getVolumes")
    }

    fun getVolumes(storageManager: StorageManager): List<VolumeInfo> {
        return try {
            R.getVolumesMethod.invoke(storageManager) as List<VolumeInfo>
        } catch (ite: InvocationTargetException) {
            throw ite.targetException
        }
    }
}
