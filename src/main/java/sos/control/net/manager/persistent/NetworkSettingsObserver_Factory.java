/*
 * Builds a NetworkSettingsObserver from an EthernetManager, a WifiManager and a
 * ConnectivityManager. The first comes from a typed provider; the other two come from concrete
 * module factories whose get() results are cast. Each get() resolves all three in argument order
 * and constructs a new observer.
 */
package sos.control.net.manager.persistent;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_ConnectivityManagerFactory;
import sos.cc.injection.WifiModule_Companion_WifiManagerFactory;
import sos.control.ethernet.manager.EthernetManager;
import sos.control.wifi.manager.WifiManager;

public final class NetworkSettingsObserver_Factory implements Factory<NetworkSettingsObserver> {
  public final Provider<EthernetManager> ethernetManagerProvider;

  /**
   * Supplies sos.control.wifi.manager.WifiManager, as the import shows, not Android's platform
   * WifiManager.
   */
  public final WifiModule_Companion_WifiManagerFactory wifiManagerProvider;

  /**
   * Its value is cast to Android's ConnectivityManager, so this binding must yield that type.
   */
  public final AndroidModule_ConnectivityManagerFactory connectivityManagerProvider;

  public NetworkSettingsObserver_Factory(Provider<EthernetManager> ethernetManagerProvider,
      WifiModule_Companion_WifiManagerFactory wifiManagerProvider,
      AndroidModule_ConnectivityManagerFactory connectivityManagerProvider) {
    this.ethernetManagerProvider = ethernetManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public NetworkSettingsObserver get() {
    return new NetworkSettingsObserver(ethernetManagerProvider.get(), (WifiManager) wifiManagerProvider.get(), (ConnectivityManager) connectivityManagerProvider.get());
  }
}
