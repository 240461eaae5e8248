/*
 * Supplies VestelVolumeManager instances to Dagger, wrapping the MiddlewareManager provider passed
 * in at construction.
 */
package sos.control.volume.vestel;

import dagger.internal.Factory;

import io.torronix.vendor.vestel.middleware.MiddlewareManager;

import javax.inject.Provider;

public final class VestelVolumeManager_Factory implements Factory<VestelVolumeManager> {

    public final Provider<MiddlewareManager> middlewareManagerProvider;

    public VestelVolumeManager_Factory(Provider<MiddlewareManager> middlewareManagerProvider) {
        this.middlewareManagerProvider = middlewareManagerProvider;
    }

    @Override
    public VestelVolumeManager get() {
        // Each call constructs a new manager, fetching the middleware manager from the provider at
        // that moment.
        return new VestelVolumeManager(middlewareManagerProvider.get());
    }
}
