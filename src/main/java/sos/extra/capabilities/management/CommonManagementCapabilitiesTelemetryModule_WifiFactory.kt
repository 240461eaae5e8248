/*
 * Exposes a static provider method that wraps a WifiManager in
 * CommonManagementCapabilitiesTelemetryModule.Wifi and returns it as an untyped Function1.
 */
package sos.extra.capabilities.management

import dagger.internal.Provider
import sos.control.wifi.manager.WifiManager

public abstract class CommonManagementCapabilitiesTelemetryModule_WifiFactory : Provider<Function1<*, *>> {
  public companion object {
    @JvmStatic
    public fun provideWifi(manager: WifiManager): Function1<*, *> =
        CommonManagementCapabilitiesTelemetryModule.Wifi(manager)
  }
}
