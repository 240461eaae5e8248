/*
 * Dagger factory that builds a new XbhPackagePermissions on each get(), handing it the
 * MiddlewareManager from the module's provider factory.
 */
package sos.control.pm.permissions.xbh;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;

public final class XbhPackagePermissions_Factory implements Factory<XbhPackagePermissions> {
    public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider;

    public XbhPackagePermissions_Factory(BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider) {
        this.middlewareManagerProvider = middlewareManagerProvider;
    }

    @Override
    public final XbhPackagePermissions get() {
        // Resolving the manager here rather than in the constructor means each get() asks the
        // module factory again.
        return new XbhPackagePermissions((MiddlewareManager) middlewareManagerProvider.get());
    }
}
