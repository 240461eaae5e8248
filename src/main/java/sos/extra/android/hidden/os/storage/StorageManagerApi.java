/*
 * Declares the storage operations each version-specific implementation supplies: mapping a file to
 * its volume UUID, which may throw IOException, and listing volumes.
 */
package sos.extra.android.hidden.os.storage;

import android.os.storage.StorageManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

interface StorageManagerApi {
    UUID getUuidForPath(StorageManager storageManager, File file) throws IOException;

    List getVolumeList(StorageManager storageManager);
}
