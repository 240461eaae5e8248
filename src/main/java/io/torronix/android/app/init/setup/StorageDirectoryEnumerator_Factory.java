/*
 * Builds a new StorageDirectoryEnumerator on each get, passing it the StorageManager from the
 * Android module factory; LoadDeveloperOptionsAgenda_Factory calls it while assembling its agenda.
 */
package io.torronix.android.app.init.setup;

import android.os.storage.StorageManager;

import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_StorageManagerFactory;

public final class StorageDirectoryEnumerator_Factory implements Factory<StorageDirectoryEnumerator> {
    public final AndroidModule_StorageManagerFactory storageManagerFactory;

    public StorageDirectoryEnumerator_Factory(
            AndroidModule_StorageManagerFactory storageManagerFactory
    ) {
        this.storageManagerFactory = storageManagerFactory;
    }

    @Override
    public StorageDirectoryEnumerator get() {
        // Getting the manager here rather than in the constructor delays it until an enumerator is
        // actually requested.
        StorageManager manager = this.storageManagerFactory.get();
        return new StorageDirectoryEnumerator(manager);
    }
}
