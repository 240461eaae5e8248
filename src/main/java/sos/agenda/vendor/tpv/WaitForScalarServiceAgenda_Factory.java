package sos.agenda.vendor.tpv;

import dagger.internal.Factory;

import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;

/**
 * Builds WaitForScalarServiceAgenda over the scalar manager its provider supplies.
 */
public final class WaitForScalarServiceAgenda_Factory implements Factory<WaitForScalarServiceAgenda> {
    public final Provider<ScalarManager> scalarManagerProvider;
    public WaitForScalarServiceAgenda_Factory(Provider<ScalarManager> scalarManagerProvider) {
        this.scalarManagerProvider = scalarManagerProvider;
    }
    @Override
    public WaitForScalarServiceAgenda get() {
        // Each call makes a new agenda, and the manager is taken from its provider at that moment.
        WaitForScalarServiceAgenda instance = new WaitForScalarServiceAgenda(scalarManagerProvider.get());
        return instance;
    }
}
