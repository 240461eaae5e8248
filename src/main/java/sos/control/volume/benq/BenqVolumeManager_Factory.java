/*
 * Dagger factory that builds a new BenqVolumeManager on each get, using a BenqSicp provider and a
 * ScalarManager provider.
 */
package sos.control.volume.benq;

import dagger.internal.Factory;

import io.torronix.vendor.benq.sicp.BenqSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;


public final class BenqVolumeManager_Factory implements Factory<BenqVolumeManager> {

    public final Provider sicpProvider;
    public final Provider scalarManagerFactory;
    public BenqVolumeManager_Factory(Provider sicpProvider, Provider scalarManagerFactory) {
        this.sicpProvider = sicpProvider;
        this.scalarManagerFactory = scalarManagerFactory;
    }

    @Override
    public BenqVolumeManager get() {
        // The constructor takes the scalar manager first and the SICP second, and Java's
        // left-to-right argument evaluation fetches them in that order.
        return new BenqVolumeManager(
                (ScalarManager)scalarManagerFactory.get(),
                (BenqSicp)sicpProvider.get()
        );
    }
}
