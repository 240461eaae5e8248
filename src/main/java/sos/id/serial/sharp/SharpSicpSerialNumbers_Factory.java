/*
 * Dagger factory over one provider: the constructor stores it, and each get() fetches the SICP
 * client once and hands it to a new serial-number reader.
 */
package sos.id.serial.sharp;

import dagger.internal.Factory;

import io.torronix.vendor.sharp.sicp.SharpSicp;

import javax.inject.Provider;

/**
 * Builds a new SharpSicpSerialNumbers on every get(), over the SICP client its provider gives then.
 */
public final class SharpSicpSerialNumbers_Factory implements Factory<SharpSicpSerialNumbers> {
    public final Provider<SharpSicp> sicpProvider;

    public SharpSicpSerialNumbers_Factory(Provider<SharpSicp> sicpProvider) {
        this.sicpProvider = sicpProvider;
    }

    @Override
    public SharpSicpSerialNumbers get() {
        return new SharpSicpSerialNumbers(sicpProvider.get());
    }
}
