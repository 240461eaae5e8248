/*
 * Provides the Wi-Fi access point capability check: get() asks the WifiModule factory for a
 * WifiManager and passes it to WifiAp, which is returned typed as a continuation-taking function.
 */
package sos.cc.injection

import dagger.internal.Factory
import kotlin.coroutines.Continuation
import sos.control.wifi.manager.WifiManager

public class ManagementCapabilitiesTelemetryModule_WifiApFactory(
  private val wifiManagerProvider: WifiModule_Companion_WifiManagerFactory,
) : Factory<(Continuation<Boolean>) -> Any?> {
  public override fun get(): (Continuation<Boolean>) -> Any? =
      createWifiAp(wifiManagerProvider.get())

  public companion object {
    @JvmStatic
    public fun createWifiAp(wifiManager: WifiManager): (Continuation<Boolean>) -> Any? =
        ManagementCapabilitiesTelemetryModule.WifiAp(wifiManager)
  }
}
