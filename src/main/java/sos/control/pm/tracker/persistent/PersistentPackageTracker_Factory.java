/*
 * Dagger factory that builds a new PersistentPackageTracker on each get(), backed by whatever
 * DataStore the provider returns.
 */
package sos.control.pm.tracker.persistent;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistentPackageTracker_Factory implements Factory<PersistentPackageTracker> {
    /**
     * Raw Provider, so the DataStore type is only checked by the cast in get().
     */
    public final Provider dataStoreProvider;

    public PersistentPackageTracker_Factory(Provider dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public final PersistentPackageTracker get() {
        return new PersistentPackageTracker((DataStore) dataStoreProvider.get());
    }
}
