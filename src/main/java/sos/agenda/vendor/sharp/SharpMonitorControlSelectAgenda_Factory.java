/*
 * Dagger factory that builds a SharpMonitorControlSelectAgenda around the SharpSicp supplied by
 * its provider.
 */
package sos.agenda.vendor.sharp;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.torronix.vendor.sharp.sicp.SharpSicp;

public final class SharpMonitorControlSelectAgenda_Factory implements Factory<SharpMonitorControlSelectAgenda> {
    public final Provider<SharpSicp> sicpProvider;
    public SharpMonitorControlSelectAgenda_Factory(Provider<SharpSicp> sicpProvider) {
        this.sicpProvider = sicpProvider;
    }
    @Override
    public SharpMonitorControlSelectAgenda get() {
        // Each get call asks the provider for a SharpSicp and wraps it in a fresh agenda.
        SharpMonitorControlSelectAgenda instance = new SharpMonitorControlSelectAgenda(sicpProvider.get());
        return instance;
    }
}
