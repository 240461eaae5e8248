/*
 * Resolves the storage UUID for a file by first asking StorageManager for the path's UUID. If that
 * fails with IllegalArgumentException or FileNotFoundException, it converts the UUID of the volume
 * that holds the file. When this fallback also fails, the first error is rethrown, so callers see
 * why the direct lookup failed.
 */
package unnamed;

import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

import sos.extra.android.hidden.os.storage.StorageManagerH;

public abstract class StorageUuidResolver {
    public static UUID getStorageUuid(StorageManager storageManager, File file) throws IOException {
        try {
            UUID uuidForPath = storageManager.getUuidForPath(file);
            return uuidForPath;
        } catch (IllegalArgumentException e) {
            // Fall back to the UUID of the volume holding the file; if that fails too, the original error is thrown
            try {
                // A null volume is turned into IllegalStateException, so it takes the same rethrow
                // path as other fallback failures.
                StorageVolume storageVolume = storageManager.getStorageVolume(file);
                if (storageVolume == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                return StorageManagerH.convert(storageVolume.getUuid());
            } catch (Exception unused) {
                throw e;
            }
        } catch (FileNotFoundException e2) {
            // Same fallback as for IllegalArgumentException. Other IOExceptions from
            // getUuidForPath skip it and propagate.
            try {
                StorageVolume storageVolume2 = storageManager.getStorageVolume(file);
                if (storageVolume2 == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                return StorageManagerH.convert(storageVolume2.getUuid());
            } catch (Exception unused2) {
                throw e2;
            }
        }
    }
}
