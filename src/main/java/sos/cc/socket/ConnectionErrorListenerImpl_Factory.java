/*
 * Builds a ConnectionErrorListenerImpl from four injected providers: ethernet, Wi-Fi, system
 * properties and developer options. The constructor only stores the providers and resolves none of
 * them. Each get() call reads a value from every provider and builds a new listener from those
 * values.
 */
package sos.cc.socket;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.cc.injection.WifiModule_Companion_WifiManagerFactory;
import sos.control.ethernet.manager.EthernetManager;
import sos.control.wifi.manager.WifiManager;
import sos.dev.options.manager.DeveloperOptionsManager;
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager_Factory;
import sos.extra.sysprops.SystemProperties;

public final class ConnectionErrorListenerImpl_Factory implements Factory<ConnectionErrorListenerImpl> {
  public final Provider ethernetManagerProvider;

  public final WifiModule_Companion_WifiManagerFactory wifiManagerProvider;

  /**
   * A DelegateFactory's delegate is wired in after construction, so calling get() before that
   * delegate is set fails.
   */
  public final DelegateFactory systemPropertiesProvider;

  public final DataStoreDeveloperOptionsManager_Factory developerOptionsManagerProvider;

  public ConnectionErrorListenerImpl_Factory(Provider ethernetManagerProvider,
      WifiModule_Companion_WifiManagerFactory wifiManagerProvider,
      DelegateFactory systemPropertiesProvider,
      DataStoreDeveloperOptionsManager_Factory developerOptionsManagerProvider) {
    this.ethernetManagerProvider = ethernetManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.systemPropertiesProvider = systemPropertiesProvider;
    this.developerOptionsManagerProvider = developerOptionsManagerProvider;
  }

  @Override
  public ConnectionErrorListenerImpl get() {
    // The casts are needed because the fields are raw provider types. Arguments go in this order:
    // ethernet, Wi-Fi, system properties, developer options.
    return new ConnectionErrorListenerImpl((EthernetManager) ethernetManagerProvider.get(), (WifiManager) wifiManagerProvider.get(), (SystemProperties) systemPropertiesProvider.get(), (DeveloperOptionsManager) developerOptionsManagerProvider.get());
  }
}
