/*
 * Implements the storage operations for API 23 by handing each call straight to a shared
 * singleton. Volume listing goes to StorageVolumeLister.INSTANCE and path-to-UUID lookup goes to
 * VolumeInfoUuids.INSTANCE, with no logic added here.
 */
package sos.extra.android.hidden.os.storage;

import android.os.storage.StorageManager;

import java.io.File;
import java.util.List;
import java.util.UUID;

final class StorageManagerApi23 implements StorageManagerApi {
    public StorageManagerApi23() {
    }

    @Override // sos.extra.android.hidden.os.storage.StorageManagerApi
    public final List getVolumeList(StorageManager storageManager) {
        return StorageVolumeLister.INSTANCE.getStorageVolumes(storageManager);
    }

    @Override // sos.extra.android.hidden.os.storage.StorageManagerApi
    public final UUID getUuidForPath(StorageManager storageManager, File file) {
        return VolumeInfoUuids.INSTANCE.getUuidForPath(storageManager, file);
    }
}
