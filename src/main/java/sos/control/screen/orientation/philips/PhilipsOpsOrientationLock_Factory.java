/*
 * Dagger factory that builds a new PhilipsOpsOrientationLock on each get, handing it the
 * PhilipsSicp obtained from its provider at that call.
 */
package sos.control.screen.orientation.philips;

import dagger.internal.Factory;

import io.torronix.vendor.philips.sicp.PhilipsSicp;

import javax.inject.Provider;

public final class PhilipsOpsOrientationLock_Factory implements Factory<PhilipsOpsOrientationLock> {
    public final Provider<PhilipsSicp> sicpProvider;

    public PhilipsOpsOrientationLock_Factory(Provider<PhilipsSicp> sicp) {
        this.sicpProvider = sicp;
    }

    @Override
    public final PhilipsOpsOrientationLock get() {
        return new PhilipsOpsOrientationLock(sicpProvider.get());
    }
}
