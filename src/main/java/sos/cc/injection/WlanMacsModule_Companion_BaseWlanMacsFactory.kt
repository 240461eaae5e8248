/*
 * Assembles the base WlanMacs by listing candidate MAC-address sources in order and passing that
 * list to WlanMacsFactory.create. The five source providers are kept as public properties and are
 * read only inside get. The list is rebuilt on each call from the running API level.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Factory
import javax.inject.Provider
import sos.id.wlanmac.WlanMacs
import sos.id.wlanmac.WlanMacsFactory
import sos.id.wlanmac.android.WifiInfoWlanMacs_Factory
import sos.id.wlanmac.deviceowner.DeviceOwnerWlanMacs_Factory

public class WlanMacsModule_Companion_BaseWlanMacsFactory(
  networkInterfaceWlanMacsFactoryProvider: Provider<out WlanMacs>,
  wifiInfoWlanMacsFactoryProvider: WifiInfoWlanMacs_Factory,
  deviceOwnerWlanMacsFactoryProvider: DeviceOwnerWlanMacs_Factory,
  serviceRunnerProvider: Provider<WlanMacs>,
  shellRunnerProvider: Provider<WlanMacs>,
) : Factory<WlanMacs> {
  public val networkInterfaceWlanMacsFactoryProvider: Provider<out WlanMacs> =
      networkInterfaceWlanMacsFactoryProvider

  public val wifiInfoWlanMacsFactoryProvider: WifiInfoWlanMacs_Factory =
      wifiInfoWlanMacsFactoryProvider

  public val deviceOwnerWlanMacsFactoryProvider: DeviceOwnerWlanMacs_Factory =
      deviceOwnerWlanMacsFactoryProvider

  public val serviceRunnerProvider: Provider<WlanMacs> = serviceRunnerProvider

  public val shellRunnerProvider: Provider<WlanMacs> = shellRunnerProvider

  public override fun `get`(): WlanMacs {
    // Sources that need a newer API level are only added where available.
    val sources = buildList<Provider<out WlanMacs>> {
      val sdkInt = Build.VERSION.SDK_INT
      // On API 24 and above, the device-owner source is placed first. The wifi-info,
      // network-interface and shell sources follow in that order on every API level.
      if (sdkInt >= 24) {
        add(deviceOwnerWlanMacsFactoryProvider)
      }
      add(wifiInfoWlanMacsFactoryProvider)
      add(networkInterfaceWlanMacsFactoryProvider)
      add(shellRunnerProvider)
      // The service-runner source is added last, and only from API 29. For example, the list holds
      // five entries on API 29, four on API 28 and three on API 23.
      if (sdkInt >= 29) {
        add(serviceRunnerProvider)
      }
    }
    // The list is built with the wider out-projected element type so that the differently typed
    // providers fit, then it is cast. The cast is unchecked at runtime because of type erasure.
    @Suppress("UNCHECKED_CAST")
    return WlanMacsFactory.create(sources as List<Provider<WlanMacs>>)
  }
}
