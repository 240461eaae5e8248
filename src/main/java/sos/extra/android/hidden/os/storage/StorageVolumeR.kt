/*
 * Caches StorageVolume's hidden getPathFile method, looked up by reflection when this object is
 * first used. If the method is absent, that first use throws.
 */
package sos.extra.android.hidden.os.storage

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.storage.StorageVolume

/**
 * @suppress
 */
@SuppressLint("PrivateApi", "DiscouragedPrivateApi", "SoonBlockedPrivateApi")
@TargetApi(24)
internal object StorageVolumeR {
    val getPathFileMethod = StorageVolume::class.java.getDeclaredMethod("getPathFile")
}
