/*
 * Builds an XbhPackageInstaller on each get() call from a PackageManager and a middleware manager,
 * each taken from its module factory. No instance is cached here, so sharing between calls depends
 * on those factories.
 */
package sos.control.pm.install.xbh;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;

public final class XbhPackageInstaller_Factory implements Factory<XbhPackageInstaller> {

    public final AndroidModule_PackageManagerFactory packageManagerProvider;
    public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider;

    public XbhPackageInstaller_Factory(AndroidModule_PackageManagerFactory packageManagerFactory, BaseSicpModule_ProvideXbhMiddlewareManagerFactory baseSicpModule_ProvideXbhMiddlewareManagerFactory) {
        this.packageManagerProvider = packageManagerFactory;
        this.middlewareManagerProvider = baseSicpModule_ProvideXbhMiddlewareManagerFactory;
    }

    @Override
    public XbhPackageInstaller get() {
        // Both values are cast on the way in, PackageManager first and MiddlewareManager second,
        // matching the installer's constructor.
        return new XbhPackageInstaller((PackageManager) this.packageManagerProvider.get(), (MiddlewareManager) this.middlewareManagerProvider.get());
    }
}
