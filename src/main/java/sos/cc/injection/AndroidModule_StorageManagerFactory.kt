/*
 * Provides the system StorageManager by looking up the storage service on the context; the cast
 * throws if that lookup returns null.
 */
package sos.cc.injection

import android.content.Context
import android.os.storage.StorageManager
import dagger.internal.Provider

abstract class AndroidModule_StorageManagerFactory : Provider<StorageManager> {

    companion object {
        @JvmStatic
        fun provideStorageManager(context: Context): StorageManager =
            context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
    }
}
