/*
 * Supplies a PackageInstallHelper2 that layers an IdentityManager and a base URL provider over an
 * existing PackageInstallHelper.
 */
package sos.control.pm.install.helper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.HttpUrl;
import sos.identity.IdentityManager;

public final class PackageInstallHelper2_Factory implements Factory<PackageInstallHelper2> {
    /**
     * A dagger.internal.Provider, while the identity and base URL providers are javax.inject ones;
     * both kinds expose get.
     */
    public final Provider<PackageInstallHelper> helperProvider;
    public final javax.inject.Provider<IdentityManager> identityProvider;
    /**
     * Typed to okhttp3 HttpUrl, so the helper receives a provider of parsed URLs rather than
     * strings.
     */
    public final javax.inject.Provider<HttpUrl> baseUrlProvider;

    public PackageInstallHelper2_Factory(Provider<PackageInstallHelper> helperProvider, javax.inject.Provider<IdentityManager> identityProvider, javax.inject.Provider<HttpUrl> baseUrlProvider) {
        this.helperProvider = helperProvider;
        this.identityProvider = identityProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public final PackageInstallHelper2 get() {
        // The helper and the identity are resolved now. The base URL provider is passed unresolved.
        return new PackageInstallHelper2((PackageInstallHelper) this.helperProvider.get(), (IdentityManager) this.identityProvider.get(), this.baseUrlProvider);
    }
}
