/*
 * Dagger factory that builds a new NetworkInterfaceDataFactory on every get() call from the
 * wifi-strength module factory it holds.
 */
package sos.telemetry.network;

import dagger.internal.Factory;

import sos.cc.injection.WifiModule_Companion_WifiStrengthFactory;

public final class NetworkInterfaceDataFactory_Factory implements Factory<NetworkInterfaceDataFactory> {
    public final WifiModule_Companion_WifiStrengthFactory wifiStrengthFactory;

    public NetworkInterfaceDataFactory_Factory(
            WifiModule_Companion_WifiStrengthFactory wifiStrengthFactory) {
        this.wifiStrengthFactory = wifiStrengthFactory;
    }

    @Override
    public NetworkInterfaceDataFactory get() {
        // The module factory object itself is handed to the constructor, not a value obtained from
        // its get().
        return new NetworkInterfaceDataFactory(wifiStrengthFactory);
    }
}
