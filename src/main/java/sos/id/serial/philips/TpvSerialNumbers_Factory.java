/*
 * Dagger factory over one provider: the constructor stores it, and each get() asks it for the
 * scalar manager once and passes that manager to a new serial-number reader; no instance is kept.
 */
package sos.id.serial.philips;

import dagger.internal.Factory;

import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;

/**
 * Builds a new TpvSerialNumbers on every get(), over the scalar manager its provider gives then.
 */
public final class TpvSerialNumbers_Factory implements Factory<TpvSerialNumbers> {
    public final Provider<ScalarManager> scalarManagerProvider;

    public TpvSerialNumbers_Factory(Provider<ScalarManager> scalarManagerProvider) {
        this.scalarManagerProvider = scalarManagerProvider;
    }

    @Override
    public TpvSerialNumbers get() {
        return new TpvSerialNumbers(scalarManagerProvider.get());
    }
}
