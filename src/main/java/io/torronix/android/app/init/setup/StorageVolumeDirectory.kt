/*
 * Maps a storage volume to its directory through StorageVolumeH, with a nullable result.
 */
package io.torronix.android.app.init.setup

import android.os.storage.StorageVolume
import java.io.File
import sos.extra.android.hidden.os.storage.StorageVolumeH

internal object StorageVolumeDirectory : (StorageVolume) -> File? {
    override fun invoke(volume: StorageVolume) = StorageVolumeH.getDirectory(volume)
}
