/*
 * Stores an untyped base URL provider for building InvalidBaseUrlResolvingPackageInstallHelper
 * instances; the provider is not resolved here.
 */
package sos.control.pm.install.helper;

import javax.inject.Provider;


public final class InvalidBaseUrlResolvingPackageInstallHelper_Factory {
    public final Provider baseUrlProvider;

    public InvalidBaseUrlResolvingPackageInstallHelper_Factory(Provider baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }
}
