/*
 * Picks the storage implementation once at class initialization, by SDK level: 30 and up, 26 to
 * 29, 24 to 25, exactly 23, or the API 19 version for anything lower. For example, level 25 gets
 * StorageManagerApi24.
 */
package sos.extra.android.hidden.os.storage;

import android.os.Build;

abstract class StorageManagerH__StorageManagerHKt {
    public static final StorageManagerApi api;

    static {
        int apiLevel = Build.VERSION.SDK_INT;
        api = apiLevel >= 30 ? new StorageManagerApi30() : apiLevel >= 26 ? new StorageManagerApi26() : apiLevel >= 24 ? new StorageManagerApi24() : apiLevel >= 23 ? new StorageManagerApi23() : new StorageManagerApi19();
    }
}
