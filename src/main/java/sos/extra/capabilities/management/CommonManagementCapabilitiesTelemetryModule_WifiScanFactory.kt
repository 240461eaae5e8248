/*
 * Exposes a static provider method that wraps a WifiManager in
 * CommonManagementCapabilitiesTelemetryModule.WifiScan and returns it as an untyped Function1.
 */
package sos.extra.capabilities.management

import dagger.internal.Provider
import sos.control.wifi.manager.WifiManager

public abstract class CommonManagementCapabilitiesTelemetryModule_WifiScanFactory : Provider<Function1<*, *>> {
  public companion object {
    @JvmStatic
    public fun provideWifiScan(manager: WifiManager): Function1<*, *> =
        CommonManagementCapabilitiesTelemetryModule.WifiScan(manager)
  }
}
