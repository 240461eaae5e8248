/*
 * Only stores the HasWifiManager factory it is given and has no get method.
 * RunnerShellWlanMacs_Factory_Impl wraps it.
 */
package sos.id.wlanmac.runner;

import sos.id.wlanmac.android.HasWifiManager_Factory;

public final class RunnerShellWlanMacs_Factory {
  public final HasWifiManager_Factory hasWifiManagerProvider;

  public RunnerShellWlanMacs_Factory(HasWifiManager_Factory hasWifiManagerProvider) {
    this.hasWifiManagerProvider = hasWifiManagerProvider;
  }
}
