/*
 * Dagger factory that builds a DisableNovastarWifiApAgenda from an untyped Provider, a Context and
 * the WifiManager from the Android module's factory.
 */
package sos.agenda.vendor.novastar;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_WifiManagerFactory;

public final class DisableNovastarWifiApAgenda_Factory implements Factory<DisableNovastarWifiApAgenda> {
    /**
     * Raw javax.inject Provider with no declared element type; this factory never calls get on it.
     */
    public final Provider dependencyProvider;
    public final InstanceFactory<Context> contextProvider;
    public final AndroidModule_WifiManagerFactory wifiManagerProvider;
    public DisableNovastarWifiApAgenda_Factory(
            Provider dependencyProvider,
            InstanceFactory<Context> contextProvider, AndroidModule_WifiManagerFactory wifiManagerProvider) {
        this.dependencyProvider = dependencyProvider;
        this.contextProvider = contextProvider;
        this.wifiManagerProvider = wifiManagerProvider;
    }
    @Override
    public DisableNovastarWifiApAgenda get() {
        // Context and WifiManager are resolved on each get call, unlike the first dependency, so
        // only they are fixed when the agenda is built.
        Context context = contextProvider.get();
        WifiManager wifiManager = wifiManagerProvider.get();
        // The provider itself is handed over, not its value.
        DisableNovastarWifiApAgenda instance = new DisableNovastarWifiApAgenda(dependencyProvider, context, wifiManager);
        return instance;
    }
}
