/*
 * Implements InvalidBaseUrlResolvingPackageInstallHelper.Factory by wrapping a given
 * StartingPackageInstallHelper in a new helper.
 */
package sos.control.pm.install.helper;

public final class InvalidBaseUrlResolvingPackageInstallHelper_Factory_Impl implements InvalidBaseUrlResolvingPackageInstallHelper.Factory {
    public final InvalidBaseUrlResolvingPackageInstallHelper_Factory delegateFactory;

    public InvalidBaseUrlResolvingPackageInstallHelper_Factory_Impl(InvalidBaseUrlResolvingPackageInstallHelper_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public InvalidBaseUrlResolvingPackageInstallHelper invoke(StartingPackageInstallHelper startingHelper) {
        // A new helper is built on every invoke, and the base URL provider is forwarded
        // unresolved, so no URL is read at this point.
        return new InvalidBaseUrlResolvingPackageInstallHelper(startingHelper, delegateFactory.baseUrlProvider);
    }
}
