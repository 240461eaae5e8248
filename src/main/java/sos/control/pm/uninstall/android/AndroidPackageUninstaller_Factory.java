/*
 * Dagger factory that builds a new AndroidPackageUninstaller on each get(), wrapping the
 * BlockingAndroidPackageUninstaller fetched from the provider at that moment.
 */
package sos.control.pm.uninstall.android;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidPackageUninstaller_Factory implements Factory<AndroidPackageUninstaller> {
    public final Provider<BlockingAndroidPackageUninstaller> uninstallerProvider;

    public AndroidPackageUninstaller_Factory(Provider<BlockingAndroidPackageUninstaller> uninstallerProvider) {
        this.uninstallerProvider = uninstallerProvider;
    }

    @Override
    public final AndroidPackageUninstaller get() {
        return new AndroidPackageUninstaller((BlockingAndroidPackageUninstaller) uninstallerProvider.get());
    }
}
