/*
 * Implements CachingBrandModel.Factory by pairing a caller-supplied original provider with two
 * DataStores fetched from the shared CachingBrandModel_Factory on every create() call.
 */
package sos.id.brandmodel.cache;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

public final class CachingBrandModel_Factory_Impl implements CachingBrandModel.Factory {
    public final CachingBrandModel_Factory delegateFactory;

    public CachingBrandModel_Factory_Impl(CachingBrandModel_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final CachingBrandModel create(Provider original) {
        CachingBrandModel_Factory factory = this.delegateFactory;
        // Stores are fetched on each call, primary before secondary, and passed to
        // CachingBrandModel in that same order.
        DataStore primaryStore = (DataStore) factory.primaryStoreProvider.get();
        DataStore secondaryStore = (DataStore) factory.secondaryStoreProvider.get();
        return new CachingBrandModel(primaryStore, secondaryStore, original);
    }

}
