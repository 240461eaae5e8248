/*
 * Only holds the two store providers that CachingBrandModel_Factory_Impl reads; it builds nothing
 * itself.
 */
package sos.id.brandmodel.cache;

import javax.inject.Provider;

public final class CachingBrandModel_Factory {

    public final Provider primaryStoreProvider;
    public final dagger.internal.Provider secondaryStoreProvider;

    /**
     * Takes the secondary provider first, then the primary.
     */
    public CachingBrandModel_Factory(
            dagger.internal.Provider secondaryStoreProvider,
            Provider primaryStoreProvider
    ) {
        this.primaryStoreProvider = primaryStoreProvider;
        this.secondaryStoreProvider = secondaryStoreProvider;
    }

}
