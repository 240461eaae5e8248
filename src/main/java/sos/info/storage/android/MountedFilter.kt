/*
 * Keeps only the storage volumes whose state, read through the StorageVolumeH helper, equals the
 * mounted state.
 */
package sos.info.storage.android

import android.os.Environment
import android.os.storage.StorageVolume
import sos.extra.android.hidden.os.storage.StorageVolumeH

internal object MountedFilter : (StorageVolume) -> Boolean {
  /**
   * Any other state, including mounted read-only, gives false.
   */
  override fun invoke(volume: StorageVolume): Boolean =
    StorageVolumeH.getState(volume) == Environment.MEDIA_MOUNTED
}
