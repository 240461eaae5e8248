/*
 * Creates MarshmallowNetworkInfoProvider instances, each from a fresh request to the MAC address
 * provider and to the module's ConnectivityManager factory.
 */
package sos.info.network.android;

import android.net.ConnectivityManager;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_ConnectivityManagerFactory;
import sos.info.network.MacAddressProvider;

public final class MarshmallowNetworkInfoProvider_Factory implements Factory<MarshmallowNetworkInfoProvider> {
    /**
     * Kept raw, so its type is checked only by the cast in get(), which throws ClassCastException
     * on a mismatch.
     */
    public final Provider macAddressProvider;
    public final AndroidModule_ConnectivityManagerFactory connectivityManagerFactory;

    public MarshmallowNetworkInfoProvider_Factory(
            Provider macAddressProvider,
            AndroidModule_ConnectivityManagerFactory connectivityManagerFactory
    ) {
        this.macAddressProvider = macAddressProvider;
        this.connectivityManagerFactory = connectivityManagerFactory;
    }

    @NonNull
    @CheckResult
    @Override
    public MarshmallowNetworkInfoProvider get() {
        // Dependencies are fetched in argument order: the MAC provider first, then the
        // connectivity manager.
        return new MarshmallowNetworkInfoProvider(
            (MacAddressProvider) macAddressProvider.get(),
            (ConnectivityManager) connectivityManagerFactory.get()
        );
    }
}
