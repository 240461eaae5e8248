/*
 * Builds a PreferredNetworkApplier from an EthernetEnabled provider and the Wi-Fi module factory,
 * reading both on every get(). It takes its WifiManager through the same
 * WifiModule_Companion_WifiManagerFactory type that NetworkSettingsObserver_Factory uses.
 */
package sos.control.net.manager.persistent;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.WifiModule_Companion_WifiManagerFactory;
import sos.control.ethernet.adapter.EthernetEnabled;
import sos.control.wifi.manager.WifiManager;

public final class PreferredNetworkApplier_Factory implements Factory<PreferredNetworkApplier> {
  public final Provider<EthernetEnabled> ethernetEnabledProvider;

  public final WifiModule_Companion_WifiManagerFactory wifiManagerProvider;

  public PreferredNetworkApplier_Factory(Provider<EthernetEnabled> ethernetEnabledProvider,
      WifiModule_Companion_WifiManagerFactory wifiManagerProvider) {
    this.ethernetEnabledProvider = ethernetEnabledProvider;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  @Override
  public PreferredNetworkApplier get() {
    return new PreferredNetworkApplier(ethernetEnabledProvider.get(), (WifiManager) wifiManagerProvider.get());
  }
}
