/*
 * Dagger factory that builds a new PanasonicVolumeManager on every get around a PanasonicSicp from
 * its provider.
 */
package sos.control.volume.panasonic;

import dagger.internal.Factory;

import io.torronix.vendor.panasonic.sicp.PanasonicSicp;

import javax.inject.Provider;

public final class PanasonicVolumeManager_Factory implements Factory<PanasonicVolumeManager> {

    public final Provider sicpProvider;
    public PanasonicVolumeManager_Factory(Provider sicpProvider) {
        this.sicpProvider = sicpProvider;
    }

    @Override
    public PanasonicVolumeManager get() {
        // Nothing is cached here; whether the SICP instance is shared depends on the provider
        // passed in.
        return new PanasonicVolumeManager(
                (PanasonicSicp)sicpProvider.get()
        );
    }
}
