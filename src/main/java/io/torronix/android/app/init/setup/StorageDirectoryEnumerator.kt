/*
 * Lists one candidate directory per storage volume reported by StorageManagerH, lazily as a
 * sequence that may contain nulls.
 */
package io.torronix.android.app.init.setup

import android.os.storage.StorageManager
import sos.extra.android.hidden.os.storage.StorageManagerH

class StorageDirectoryEnumerator(
    val storageManager: StorageManager,
) : DirectoryEnumerator {
    override fun enumerateDirectories() =
        StorageManagerH
            .getStorageVolumes(storageManager)
            .asSequence()
            .map(StorageVolumeDirectory)
}
