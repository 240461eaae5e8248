/*
 * Dagger factory that creates a new VolumeTelemeter per get() call, handing it the VolumeManager
 * taken from its provider.
 */
package sos.telemetry.volume;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.control.volume.VolumeManager;

public final class VolumeTelemeter_Factory implements Factory<VolumeTelemeter> {
    public final Provider<VolumeManager> volumeManagerProvider;

    public VolumeTelemeter_Factory(Provider<VolumeManager> volumeManagerProvider) {
        this.volumeManagerProvider = volumeManagerProvider;
    }

    @Override
    public VolumeTelemeter get() {
        return new VolumeTelemeter(volumeManagerProvider.get());
    }
}
