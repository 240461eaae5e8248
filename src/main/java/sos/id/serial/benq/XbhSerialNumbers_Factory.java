/*
 * Dagger factory over one provider: the constructor stores it, and each get() asks it for the
 * middleware manager once and wraps that manager in a new serial-number reader.
 */
package sos.id.serial.benq;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import javax.inject.Provider;

/**
 * Builds a new XbhSerialNumbers on every get(), over the middleware its provider gives then.
 */
public final class XbhSerialNumbers_Factory implements Factory<XbhSerialNumbers> {
    public final Provider<MiddlewareManager> xbhProvider;

    public XbhSerialNumbers_Factory(Provider<MiddlewareManager> xbhProvider) {
        this.xbhProvider = xbhProvider;
    }

    @Override
    public XbhSerialNumbers get() {
        return new XbhSerialNumbers(xbhProvider.get());
    }
}
