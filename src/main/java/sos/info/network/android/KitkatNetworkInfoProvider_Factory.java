/*
 * Builds a KitkatNetworkInfoProvider from a MAC address provider and the ConnectivityManager from
 * the Android module factory. Both sources are asked again on each get().
 */
package sos.info.network.android;

import android.net.ConnectivityManager;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_ConnectivityManagerFactory;
import sos.info.network.MacAddressProvider;

public final class KitkatNetworkInfoProvider_Factory implements Factory<KitkatNetworkInfoProvider> {
    /**
     * This provider is untyped, so its result must be a MacAddressProvider or the cast in get()
     * throws.
     */
    public final Provider macAddressProvider;
    public final AndroidModule_ConnectivityManagerFactory connectivityManagerFactory;

    public KitkatNetworkInfoProvider_Factory(
            Provider macAddressProvider,
            AndroidModule_ConnectivityManagerFactory connectivityManagerFactory
    ) {
        this.macAddressProvider = macAddressProvider;
        this.connectivityManagerFactory = connectivityManagerFactory;
    }

    @NonNull
    @CheckResult
    public KitkatNetworkInfoProvider get() {
        // Each call yields a new provider object. Whether the two dependencies are shared depends
        // on what the sources return.
        return new KitkatNetworkInfoProvider(
            (MacAddressProvider) macAddressProvider.get(),
            (ConnectivityManager) connectivityManagerFactory.get()
        );
    }
}
