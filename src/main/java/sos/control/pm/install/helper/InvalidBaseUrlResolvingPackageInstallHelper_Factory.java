package sos.control.pm.install.helper;

import sos.cc.injection.EnvironmentModule_Companion_BaseDownloadUrlForPmFactory;

/**
 * Holds the base download URL factory. The InvalidBaseUrlResolvingPackageInstallHelper.Factory
 * implementation wraps it.
 */
public final class InvalidBaseUrlResolvingPackageInstallHelper_Factory {
    public final EnvironmentModule_Companion_BaseDownloadUrlForPmFactory baseUrlProvider;

    public InvalidBaseUrlResolvingPackageInstallHelper_Factory(EnvironmentModule_Companion_BaseDownloadUrlForPmFactory baseUrlProvider) {
        this.baseUrlProvider = baseUrlProvider;
    }
}
