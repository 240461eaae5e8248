/*
 * Dagger factory that builds a VestelDisableOtaAgenda from the MiddlewareManager given by its
 * javax.inject provider.
 */
package sos.agenda.vendor.vestel;

import dagger.internal.Factory;

import io.torronix.vendor.vestel.middleware.MiddlewareManager;

import javax.inject.Provider;

public final class VestelDisableOtaAgenda_Factory implements Factory<VestelDisableOtaAgenda> {
    public final Provider<MiddlewareManager> managerProvider;
    public VestelDisableOtaAgenda_Factory(Provider<MiddlewareManager> managerProvider) {
        this.managerProvider = managerProvider;
    }
    @Override
    public VestelDisableOtaAgenda get() {
        // The manager is fetched and a new agenda made on every get call.
        VestelDisableOtaAgenda instance = new VestelDisableOtaAgenda(managerProvider.get());
        return instance;
    }
}
