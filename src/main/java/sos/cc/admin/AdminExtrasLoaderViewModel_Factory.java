/*
 * Dagger factory that creates a new AdminExtrasLoaderViewModel on each get(). It resolves a
 * developer options loader from a raw Provider and an auto-verification loader from its typed
 * factory.
 */
package sos.cc.admin;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.dev.options.loader.DeveloperOptionsLoader;
import sos.identity.loader.AutoVerificationLoader_Factory;

public final class AdminExtrasLoaderViewModel_Factory implements Factory<AdminExtrasLoaderViewModel> {
    public final AutoVerificationLoader_Factory autoVerificationLoaderFactory;
    public final Provider developerOptionsLoaderFactory;

    public AdminExtrasLoaderViewModel_Factory(Provider developerOptionsLoaderFactory, AutoVerificationLoader_Factory autoVerificationLoaderFactory) {
        this.developerOptionsLoaderFactory = developerOptionsLoaderFactory;
        this.autoVerificationLoaderFactory = autoVerificationLoaderFactory;
    }

    @Override
    public AdminExtrasLoaderViewModel get() {
        // The raw Provider returns Object, so its value is cast to DeveloperOptionsLoader; a wrong
        // binding would fail here with ClassCastException. The typed factory needs no cast.
        return new AdminExtrasLoaderViewModel((DeveloperOptionsLoader) this.developerOptionsLoaderFactory.get(), this.autoVerificationLoaderFactory.get());
    }
}
