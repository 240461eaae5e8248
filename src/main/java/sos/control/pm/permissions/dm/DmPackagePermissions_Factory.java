/*
 * Dagger factory that builds a new DmPackagePermissions on each get(), pulling the PlatformClient2
 * from the held provider at call time rather than at construction.
 */
package sos.control.pm.permissions.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmPackagePermissions_Factory implements Factory<DmPackagePermissions> {
    public final Provider<PlatformClient2> clientProvider;

    public DmPackagePermissions_Factory(Provider<PlatformClient2> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public final DmPackagePermissions get() {
        return new DmPackagePermissions((PlatformClient2) clientProvider.get());
    }
}
