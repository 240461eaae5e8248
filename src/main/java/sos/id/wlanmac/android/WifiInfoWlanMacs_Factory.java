/*
 * Creates a WifiInfoWlanMacs on every get call from three stored sources: a wifi manager factory,
 * a HasWifiManager factory and a permission instance factory. The HasWifiManager and permission
 * values are resolved at call time. Because HasWifiManager_Factory builds a new object on each
 * get, each WifiInfoWlanMacs gets its own HasWifiManager.
 */
package sos.id.wlanmac.android;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_WifiManagerFactory;
import sos.extra.requirements.android.Permission;

public final class WifiInfoWlanMacs_Factory implements Factory<WifiInfoWlanMacs> {
  public final AndroidModule_WifiManagerFactory wifiManagerProvider;

  public final HasWifiManager_Factory hasWifiManagerProvider;

  public final InstanceFactory<Permission.Factory> permissionProvider;

  public WifiInfoWlanMacs_Factory(AndroidModule_WifiManagerFactory wifiManagerProvider,
      HasWifiManager_Factory hasWifiManagerProvider,
      InstanceFactory<Permission.Factory> permissionProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
    this.hasWifiManagerProvider = hasWifiManagerProvider;
    this.permissionProvider = permissionProvider;
  }

  @Override
  public final WifiInfoWlanMacs get() {
    // The wifi manager provider itself is handed over, not its value.
    return new WifiInfoWlanMacs(wifiManagerProvider, hasWifiManagerProvider.get(), permissionProvider.get());
  }
}
