/*
 * Dagger factory that builds a new SharpVolumeManager on every get around a SharpSicp from its
 * provider.
 */
package sos.control.volume.sharp;

import dagger.internal.Factory;

import io.torronix.vendor.sharp.sicp.SharpSicp;

import javax.inject.Provider;

public final class SharpVolumeManager_Factory implements Factory<SharpVolumeManager> {

    public final Provider sicpProvider;
    public SharpVolumeManager_Factory(Provider sicpProvider) {
        this.sicpProvider = sicpProvider;
    }

    @Override
    public SharpVolumeManager get() {
        // The untyped provider makes this cast checked only at runtime.
        return new SharpVolumeManager(
                (SharpSicp)sicpProvider.get()
        );
    }
}
