/*
 * Collects the Context, package and operation providers that a KickstarterPackageInstallHelper
 * needs, without resolving any of them.
 */
package sos.control.pm.install.helper;

import javax.inject.Provider;

import sos.cc.injection.PackageModule_Companion_OperationFactory;

public final class KickstarterPackageInstallHelper_Factory {
    public final Provider contextProvider;
    public final dagger.internal.Provider packageProvider;
    /**
     * Typed as the concrete PackageModule_Companion_OperationFactory, unlike the other two fields,
     * which are plain Provider types.
     */
    public final PackageModule_Companion_OperationFactory operationProvider;

    public KickstarterPackageInstallHelper_Factory(Provider contextProvider, dagger.internal.Provider packageProvider, PackageModule_Companion_OperationFactory operationProvider) {
        this.contextProvider = contextProvider;
        this.packageProvider = packageProvider;
        this.operationProvider = operationProvider;
    }
}
