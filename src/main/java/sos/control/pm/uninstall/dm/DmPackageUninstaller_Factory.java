/*
 * Dagger factory that builds a new DmPackageUninstaller on each get(), combining a PlatformClient2
 * with the Android PackageManager.
 */
package sos.control.pm.uninstall.dm;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class DmPackageUninstaller_Factory implements Factory<DmPackageUninstaller> {
    public final Provider<PlatformClient2> clientProvider;

    public final AndroidModule_PackageManagerFactory packageManagerProvider;

    public DmPackageUninstaller_Factory(Provider<PlatformClient2> clientProvider, AndroidModule_PackageManagerFactory packageManagerProvider) {
        this.clientProvider = clientProvider;
        this.packageManagerProvider = packageManagerProvider;
    }

    @Override
    public final DmPackageUninstaller get() {
        // The client is resolved before the PackageManager, but the constructor takes them as
        // (packageManager, client), so keep that argument order when editing.
        PlatformClient2 client = (PlatformClient2) clientProvider.get();
        PackageManager packageManager = (PackageManager) packageManagerProvider.get();
        return new DmPackageUninstaller(packageManager, client);
    }
}
