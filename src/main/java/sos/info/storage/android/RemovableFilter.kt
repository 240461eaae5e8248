/*
 * Keeps only the storage volumes that the StorageVolumeH helper reports as removable.
 */
package sos.info.storage.android

import android.os.storage.StorageVolume
import sos.extra.android.hidden.os.storage.StorageVolumeH

internal object RemovableFilter : (StorageVolume) -> Boolean {
  override fun invoke(volume: StorageVolume): Boolean =
    StorageVolumeH.isRemovable(volume)
}
