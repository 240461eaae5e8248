/*
 * Builds an ApiAwareAndroidPackageInstallerFactory from two providers through Dagger's Factory
 * interface.
 */
package sos.control.pm.install.android.interactive;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiAwareAndroidPackageInstallerFactory_Factory implements Factory<ApiAwareAndroidPackageInstallerFactory> {
    public final Provider installerProvider;
    public final dagger.internal.Provider sharedProvider;

    public ApiAwareAndroidPackageInstallerFactory_Factory(dagger.internal.Provider sharedProvider, Provider installerProvider) {
        this.installerProvider = installerProvider;
        this.sharedProvider = sharedProvider;
    }

    @Override
    public final ApiAwareAndroidPackageInstallerFactory get() {
        // Neither provider is resolved here; both are handed over as they are, and each get call
        // returns a new instance.
        return new ApiAwareAndroidPackageInstallerFactory(this.sharedProvider, this.installerProvider);
    }
}
