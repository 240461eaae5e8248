/*
 * Implements StorageManagerApi with no state of its own, passing each call straight to a static
 * helper and returning its result.
 */
package sos.extra.android.hidden.os.storage;

import android.os.storage.StorageManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import storagecompat.StorageVolumeLister;
import storagecompat.UuidForPathResolver;

final class StorageManagerApi30 implements StorageManagerApi {

    public StorageManagerApi30() {
    }

    @Override
    public final List getVolumeList(StorageManager storageManager) {
        return StorageVolumeLister.listStorageVolumes(storageManager);
    }

    /**
     * Calls getVolumeList, so both names give the same list from StorageVolumeLister.
     */
    public final List getStorageVolumes(StorageManager storageManager) {
        return getVolumeList(storageManager);
    }

    @Override
    public final UUID getUuidForPath(StorageManager storageManager, File file) throws IOException {
        // An IOException raised here reaches the caller unwrapped.
        return UuidForPathResolver.getUuidForPath(storageManager, file);
    }
}
