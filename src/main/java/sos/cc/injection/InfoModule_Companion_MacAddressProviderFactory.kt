/*
 * Builds a single MAC address provider that merges several sources. get() resolves the Java and
 * WLAN-based providers, then builds an ordered list for MergingMacAddressProvider. The Novastar
 * source goes first only on Novastar devices, and the network-info-extra source is appended only
 * from Lollipop (API 21) up.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Factory
import javax.inject.Provider
import sos.device.Device
import sos.info.network.JavaMacAddressProvider
import sos.info.network.MacAddressProvider
import sos.info.network.MergingMacAddressProvider
import sos.info.network.WlanMacsMacAddressProvider
import sos.info.network.WlanMacsMacAddressProvider_Factory
import sos.info.network.android.NetworkInfoExtraMacAddressProvider_Factory
import sos.info.network.novastar.NovastarMacAddressProvider_Factory

class InfoModule_Companion_MacAddressProviderFactory(
    val javaProvider: Provider<*>,
    val wlanMacsProviderFactory: WlanMacsMacAddressProvider_Factory,
    val networkInfoExtraProviderFactory: NetworkInfoExtraMacAddressProvider_Factory,
    val novastarProviderFactory: NovastarMacAddressProvider_Factory
) : Factory<MacAddressProvider> {

    override fun get(): MacAddressProvider {
        val javaProvider = javaProvider.get() as JavaMacAddressProvider
        val wlanMacsProvider = wlanMacsProviderFactory.get() as WlanMacsMacAddressProvider
        return MergingMacAddressProvider(
            buildList {
                // The list order here is the order the merger receives. For example, a Novastar
                // device at API 21 yields novastar, java, wlan, extra, while any other device at
                // API 19 yields java, wlan.
                if (Device.isNovastar) {
                    add(novastarProviderFactory.get())
                }
                add(javaProvider)
                add(wlanMacsProvider)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    add(networkInfoExtraProviderFactory.get())
                }
            }
        )
    }
}
