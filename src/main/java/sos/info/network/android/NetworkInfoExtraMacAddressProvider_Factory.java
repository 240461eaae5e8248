/*
 * Creates a NetworkInfoExtraMacAddressProvider around the ConnectivityManager that the Android
 * module factory supplies, making one new provider per get() call.
 */
package sos.info.network.android;

import android.net.ConnectivityManager;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_ConnectivityManagerFactory;

public final class NetworkInfoExtraMacAddressProvider_Factory implements Factory<NetworkInfoExtraMacAddressProvider> {
    public final AndroidModule_ConnectivityManagerFactory connectivityManagerFactory;

    public NetworkInfoExtraMacAddressProvider_Factory(AndroidModule_ConnectivityManagerFactory connectivityManagerFactory) {
        this.connectivityManagerFactory = connectivityManagerFactory;
    }

    @NonNull
    @CheckResult
    @Override
    public NetworkInfoExtraMacAddressProvider get() {
        // The factory's result is cast to ConnectivityManager, so any other type throws here.
        return new NetworkInfoExtraMacAddressProvider((ConnectivityManager) connectivityManagerFactory.get());
    }
}
