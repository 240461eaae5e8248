/*
 * Provides the Wi-Fi scan capability check: get() asks the WifiModule factory for a WifiManager
 * and passes it to WifiScan, whose result is returned typed as a continuation-taking function.
 */
package sos.cc.injection

import dagger.internal.Factory
import kotlin.coroutines.Continuation
import sos.control.wifi.manager.WifiManager

public class ManagementCapabilitiesTelemetryModule_WifiScanFactory(
  private val wifiManagerProvider: WifiModule_Companion_WifiManagerFactory,
) : Factory<(Continuation<Boolean>) -> Any?> {
  public override fun get(): (Continuation<Boolean>) -> Any? =
      createWifiScan(wifiManagerProvider.get())

  public companion object {
    @JvmStatic
    public fun createWifiScan(wifiManager: WifiManager): (Continuation<Boolean>) -> Any? =
        ManagementCapabilitiesTelemetryModule.WifiScan(wifiManager)
  }
}
