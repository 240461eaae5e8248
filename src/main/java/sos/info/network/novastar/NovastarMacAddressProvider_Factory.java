/*
 * Creates a NovastarMacAddressProvider from the system SDK object that the held provider supplies,
 * making one new instance per get().
 */
package sos.info.network.novastar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import dagger.internal.Factory;

import io.torronix.vendor.novastar.systemsdk.NovastarSystemSdk;

import javax.inject.Provider;

public final class NovastarMacAddressProvider_Factory implements Factory<NovastarMacAddressProvider> {
    public final Provider systemSdkProvider;

    public NovastarMacAddressProvider_Factory(Provider systemSdkProvider) {
        this.systemSdkProvider = systemSdkProvider;
    }

    @NonNull
    @CheckResult
    @Override
    public NovastarMacAddressProvider get() {
        // A result from the provider that is not a NovastarSystemSdk fails at this cast.
        return new NovastarMacAddressProvider((NovastarSystemSdk) systemSdkProvider.get());
    }
}
