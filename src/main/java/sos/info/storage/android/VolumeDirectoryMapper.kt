/*
 * Maps each storage volume to the File for its path, using StorageVolumeH.getPathFile.
 */
package sos.info.storage.android

import android.os.storage.StorageVolume
import java.io.File
import sos.extra.android.hidden.os.storage.StorageVolumeH

internal object VolumeDirectoryMapper : (StorageVolume) -> File {
  override fun invoke(volume: StorageVolume): File =
    StorageVolumeH.getPathFile(volume)
}
