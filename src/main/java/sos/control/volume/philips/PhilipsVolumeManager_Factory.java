/*
 * Dagger factory that builds a new PhilipsVolumeManager on each get from a PhilipsSicp provider
 * and a ScalarManager provider.
 */
package sos.control.volume.philips;

import dagger.internal.Factory;

import io.torronix.vendor.philips.sicp.PhilipsSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;


public final class PhilipsVolumeManager_Factory implements Factory<PhilipsVolumeManager> {

    public final Provider sicpProvider;
    public final Provider scalarManagerFactory;
    public PhilipsVolumeManager_Factory(Provider sicpProvider, Provider scalarManagerFactory) {
        this.sicpProvider = sicpProvider;
        this.scalarManagerFactory = scalarManagerFactory;
    }

    @Override
    public PhilipsVolumeManager get() {
        // Here the SICP comes first and is fetched before the scalar manager, the reverse of the
        // Benq factory's argument order.
        return new PhilipsVolumeManager(
                (PhilipsSicp)sicpProvider.get(),
                (ScalarManager)scalarManagerFactory.get()
        );
    }
}
