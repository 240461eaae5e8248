/*
 * Dagger factory: the constructor only stores four providers. Each get() asks every provider once,
 * in constructor-parameter order, and passes the results to a new AndroidSerialNumbers. Nothing
 * here keeps the built instance.
 */
package sos.id.serial.android;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.requirements.android.AppOp;
import sos.extra.requirements.android.IsDeviceOwner;
import sos.extra.requirements.android.Permission;

/**
 * Builds a new AndroidSerialNumbers on every get(), from the values its providers give then.
 */
public final class AndroidSerialNumbers_Factory implements Factory<AndroidSerialNumbers> {
    public final Provider<Context> contextProvider;

    public final Provider<Permission.Factory> permissionFactoryProvider;

    public final Provider<AppOp.Factory> appOpFactoryProvider;

    public final Provider<IsDeviceOwner> deviceOwnerProvider;

    /**
     * Providers are stored, not called, so building the factory does no work.
     */
    public AndroidSerialNumbers_Factory(Provider<Context> contextProvider,
            Provider<Permission.Factory> permissionFactoryProvider,
            Provider<AppOp.Factory> appOpFactoryProvider, Provider<IsDeviceOwner> deviceOwnerProvider) {
        this.contextProvider = contextProvider;
        this.permissionFactoryProvider = permissionFactoryProvider;
        this.appOpFactoryProvider = appOpFactoryProvider;
        this.deviceOwnerProvider = deviceOwnerProvider;
    }

    @Override
    public AndroidSerialNumbers get() {
        // If a provider throws, no reader is built and the exception reaches the caller of get().
        return new AndroidSerialNumbers(contextProvider.get(), permissionFactoryProvider.get(),
                appOpFactoryProvider.get(), deviceOwnerProvider.get());
    }
}
