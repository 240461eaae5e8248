/*
 * Dagger factory that builds a new DmLauncherSetter on each get call, passing the PlatformClient2
 * from the raw Provider, which returns Object, hence the cast.
 */
package sos.extra.launcher.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmLauncherSetter_Factory implements Factory<DmLauncherSetter> {
    public final Provider clientProvider;

    public DmLauncherSetter_Factory(Provider clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public DmLauncherSetter get() {
        return new DmLauncherSetter((PlatformClient2)this.clientProvider.get());
    }
}
