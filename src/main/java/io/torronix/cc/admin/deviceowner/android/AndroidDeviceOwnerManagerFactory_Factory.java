/*
 * Supplies AndroidDeviceOwnerManagerFactory instances to Dagger by handing its two stored
 * providers to the constructor.
 */
package io.torronix.cc.admin.deviceowner.android;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory;

public final class AndroidDeviceOwnerManagerFactory_Factory implements Factory<AndroidDeviceOwnerManagerFactory> {
    public final Provider deviceOwnerDependencyProvider;
    public final AdminModule_Companion_DeviceOwnerFactory setDeviceOwnerProvider;

    public AndroidDeviceOwnerManagerFactory_Factory(
            Provider provider,
            AdminModule_Companion_DeviceOwnerFactory adminModule_Companion_DeviceOwnerFactory) {
        this.deviceOwnerDependencyProvider = provider;
        this.setDeviceOwnerProvider = adminModule_Companion_DeviceOwnerFactory;
    }

    @Override
    public final AndroidDeviceOwnerManagerFactory get() {
        // Each call builds a new instance and passes the providers themselves rather than values
        // taken from them, so the created object decides when to resolve them.
        return new AndroidDeviceOwnerManagerFactory(this.deviceOwnerDependencyProvider,
                this.setDeviceOwnerProvider);
    }
}
