/*
 * Dagger factory that builds a new DataStoreDeveloperOptionsManager on every get() call. It asks
 * for the DataStore at call time, not at construction, so each call yields a fresh manager around
 * whatever the provider returns.
 */
package sos.dev.options.manager.datastore;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreDeveloperOptionsManager_Factory implements Factory<DataStoreDeveloperOptionsManager> {
    public final Provider<DataStore> storeProvider;

    public DataStoreDeveloperOptionsManager_Factory(Provider<DataStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public DataStoreDeveloperOptionsManager get() {
        DataStore store = storeProvider.get();
        return new DataStoreDeveloperOptionsManager(store);
    }
}
