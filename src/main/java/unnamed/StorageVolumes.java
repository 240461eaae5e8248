/*
 * Returns the storage manager's list of storage volumes, failing with NullPointerException if that
 * list is null.
 */
package unnamed;

import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.util.List;

public abstract class StorageVolumes {
    public static List listStorageVolumes(StorageManager storageManager) {
        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
        storageVolumes.getClass();
        return storageVolumes;
    }
}
