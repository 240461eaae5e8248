/*
 * Only stores the given wifi manager factory and has no get method.
 * SetWifiEnabledWlanMacs_Factory_Impl keeps one as its delegate.
 */
package sos.id.wlanmac.android;

import sos.cc.injection.WifiModule_Companion_WifiManagerFactory;

public final class SetWifiEnabledWlanMacs_Factory {
  public final WifiModule_Companion_WifiManagerFactory wifiManagerProvider;

  public SetWifiEnabledWlanMacs_Factory(
      WifiModule_Companion_WifiManagerFactory wifiManagerProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
  }
}
