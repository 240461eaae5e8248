/*
 * Dagger factory over one provider: the constructor stores it, and each get() asks it for the SICP
 * client once and wraps that client in a new serial-number reader.
 */
package sos.id.serial.benq;

import dagger.internal.Factory;

import io.torronix.vendor.benq.sicp.BenqSicp;

import javax.inject.Provider;

/**
 * Builds a new BenqSicpSerialNumbers on every get(), over the SICP client its provider gives then.
 */
public final class BenqSicpSerialNumbers_Factory implements Factory<BenqSicpSerialNumbers> {
    public final Provider<BenqSicp> sicpProvider;

    public BenqSicpSerialNumbers_Factory(Provider<BenqSicp> sicpProvider) {
        this.sicpProvider = sicpProvider;
    }

    @Override
    public BenqSicpSerialNumbers get() {
        return new BenqSicpSerialNumbers(sicpProvider.get());
    }
}
