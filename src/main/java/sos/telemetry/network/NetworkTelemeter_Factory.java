/*
 * Dagger factory that assembles a NetworkTelemeter from five held sources. Each get() call asks
 * every source for a value anew: three plain providers and two module factories. It then passes
 * those values, in a fixed order, to a newly built telemeter. The factory itself keeps no state
 * beyond the five references set once in its constructor.
 */
package sos.telemetry.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.InfoModule_Companion_NetworkInfoProviderFactory;
import sos.cc.injection.WifiModule_Companion_WifiManagerFactory;
import sos.control.ethernet.manager.EthernetManager;
import sos.net.NetworkChecker;

public final class NetworkTelemeter_Factory implements Factory<NetworkTelemeter> {
    public final Provider<NetworkChecker> networkCheckerProvider;

    public final InfoModule_Companion_NetworkInfoProviderFactory networkInfoProviderFactory;

    public final Provider<EthernetManager> ethernetManagerProvider;

    public final WifiModule_Companion_WifiManagerFactory wifiManagerFactory;

    /**
     * Typed as Dagger's own Provider rather than javax.inject.Provider, unlike the other provider
     * fields; both expose get(), which is all this class uses.
     */
    public final dagger.internal.Provider<NetworkInterfaceDataFactory> networkInterfaceDataFactoryProvider;

    public NetworkTelemeter_Factory(Provider<NetworkChecker> networkCheckerProvider,
            InfoModule_Companion_NetworkInfoProviderFactory networkInfoProviderFactory,
            Provider<EthernetManager> ethernetManagerProvider,
            WifiModule_Companion_WifiManagerFactory wifiManagerFactory,
            dagger.internal.Provider<NetworkInterfaceDataFactory> networkInterfaceDataFactoryProvider) {
        this.networkCheckerProvider = networkCheckerProvider;
        this.networkInfoProviderFactory = networkInfoProviderFactory;
        this.ethernetManagerProvider = ethernetManagerProvider;
        this.wifiManagerFactory = wifiManagerFactory;
        this.networkInterfaceDataFactoryProvider = networkInterfaceDataFactoryProvider;
    }

    @Override
    public NetworkTelemeter get() {
        // Arguments are positional, so their order must follow NetworkTelemeter's constructor;
        // reordering its parameters needs the same change here.
        return new NetworkTelemeter(networkCheckerProvider.get(),
                networkInfoProviderFactory.get(),
                ethernetManagerProvider.get(),
                wifiManagerFactory.get(),
                networkInterfaceDataFactoryProvider.get());
    }
}
