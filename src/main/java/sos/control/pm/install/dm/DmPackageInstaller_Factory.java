/*
 * Supplies a DmPackageInstaller by combining a PlatformClient2, the app Context, a PackageManager
 * and a dispatcher provider.
 */
package sos.control.pm.install.dm;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class DmPackageInstaller_Factory implements Factory<DmPackageInstaller> {
    public final Provider<PlatformClient2> platformClientProvider;
    public final InstanceFactory contextProvider;
    public final AndroidModule_PackageManagerFactory packageManagerProvider;
    /**
     * Kept as a raw dagger.internal.Provider because it is forwarded to the installer, not
     * resolved here.
     */
    public final dagger.internal.Provider dispatcherProvider;

    public DmPackageInstaller_Factory(Provider<PlatformClient2> platformClientProvider, InstanceFactory contextProvider, AndroidModule_PackageManagerFactory packageManagerProvider, dagger.internal.Provider dispatcherProvider) {
        this.platformClientProvider = platformClientProvider;
        this.contextProvider = contextProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final DmPackageInstaller get() {
        // The Context is read straight from the InstanceFactory's instance field rather than
        // through get, and the dispatcher provider is passed unresolved, while the client and
        // PackageManager are resolved on every call, so each installer gets the values current at
        // that moment.
        return new DmPackageInstaller(
                (PlatformClient2) this.platformClientProvider.get(),
                (Context) this.contextProvider.instance,
                (PackageManager) this.packageManagerProvider.get(),
                this.dispatcherProvider
        );
    }
}
