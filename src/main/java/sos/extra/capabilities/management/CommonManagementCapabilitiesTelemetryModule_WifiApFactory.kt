/*
 * Exposes a static provider method that wraps a WifiManager in
 * CommonManagementCapabilitiesTelemetryModule.WifiAp and returns it as an untyped Function1.
 */
package sos.extra.capabilities.management

import dagger.internal.Provider
import sos.control.wifi.manager.WifiManager

public abstract class CommonManagementCapabilitiesTelemetryModule_WifiApFactory : Provider<Function1<*, *>> {
  public companion object {
    @JvmStatic
    public fun provideWifiAp(manager: WifiManager): Function1<*, *> =
        CommonManagementCapabilitiesTelemetryModule.WifiAp(manager)
  }
}
