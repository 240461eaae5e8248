/*
 * Provides the Wi-Fi capability check: get() asks the WifiModule factory for a WifiManager and
 * passes it to Wifi, whose result is returned typed as a continuation-taking function.
 */
package sos.cc.injection

import dagger.internal.Factory
import kotlin.coroutines.Continuation
import sos.control.wifi.manager.WifiManager

public class ManagementCapabilitiesTelemetryModule_WifiFactory(
  private val wifiManagerProvider: WifiModule_Companion_WifiManagerFactory,
) : Factory<(Continuation<Boolean>) -> Any?> {
  public override fun get(): (Continuation<Boolean>) -> Any? = createWifi(wifiManagerProvider.get())

  public companion object {
    @JvmStatic
    public fun createWifi(wifiManager: WifiManager): (Continuation<Boolean>) -> Any? =
        ManagementCapabilitiesTelemetryModule.Wifi(wifiManager)
  }
}
