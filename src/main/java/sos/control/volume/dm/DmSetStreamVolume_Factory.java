/*
 * Dagger factory that, on each get, takes a PlatformClient2 from its provider and wraps it in a
 * new DmSetStreamVolume.
 */
package sos.control.volume.dm;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

public final class DmSetStreamVolume_Factory implements Factory<DmSetStreamVolume> {

    public final Provider clientProvider;
    public DmSetStreamVolume_Factory(Provider clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public DmSetStreamVolume get() {
        // The provider is untyped, so this cast is checked only at runtime.
        return new DmSetStreamVolume(
                (PlatformClient2)clientProvider.get()
        );
    }
}
