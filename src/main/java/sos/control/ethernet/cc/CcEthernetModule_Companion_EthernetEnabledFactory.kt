/*
 * Picks the EthernetEnabled implementation for the running device by checking Device model flags
 * together with the Android SDK level, then resolves only the provider of the matching branch. Any
 * throwable raised while choosing or building it is logged. In that case the result is a composite
 * made from the fallback getter and an unsupported setter.
 */
package sos.control.ethernet.cc

import android.os.Build
import dagger.internal.Factory
import javax.inject.Provider
import sos.control.ethernet.adapter.CompositeEthernetEnabled
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.adapter.EthernetEnabledGetter
import sos.control.ethernet.adapter.EthernetEnabledSetter
import sos.device.Device
import timber.log.Timber

class CcEthernetModule_Companion_EthernetEnabledFactory(val defaultProvider: dagger.internal.Provider<EthernetEnabled>,
                                                        val xbhProvider: Provider<EthernetEnabled>,
                                                        val kitkatTpvProvider: Provider<EthernetEnabled>,
                                                        val nougatTpvProvider: Provider<EthernetEnabled>,
                                                        val oreoTpvProvider: Provider<EthernetEnabled>,
                                                        val kitkatSharpProvider: Provider<EthernetEnabled>,
                                                        val nougatSharpProvider: Provider<EthernetEnabled>,
                                                        val fallbackProvider: Provider<EthernetEnabledGetter>)
                                                       : Factory<EthernetEnabled> {
    override fun get(): EthernetEnabled =
        try {
            when {
                // Branches are tested top to bottom and the first true one wins. A device flagged
                // isPhilips10Bdl3051t therefore takes the kitkatTpv path at any SDK level.
                Device.isPhilips10Bdl3051t ||
                (Device.isPhilipsDpqModel && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) -> kitkatTpvProvider
                Device.isPhilipsTModel && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                                          Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> nougatTpvProvider
                Device.isPhilipsTModel && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                                          Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> oreoTpvProvider
                // A DpqModel device on SDK levels from LOLLIPOP up to N, or from O upward, matches
                // no DPQ branch. Likewise a TModel device below N or at P and above matches no T
                // branch. Both fall through to the later checks.
                Device.isPhilipsDpqModel && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                                            Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> nougatTpvProvider
                Device.isSharpPnB -> kitkatSharpProvider
                Device.isSharpPnHm1 -> nougatSharpProvider
                Device.isBenq -> kitkatTpvProvider
                // xbhProvider is reached only when isBenq2k is true and no earlier branch matched.
                // Every other unmatched device gets defaultProvider.
                Device.isBenq2k.not() -> defaultProvider
                else -> xbhProvider
            }.get()
        } catch (throwable: Throwable) {
            // The catch also covers failures inside the chosen provider's get, not only the device
            // checks.
            Timber.e(throwable, "Failed to create EthernetAdapter.")
            CompositeEthernetEnabled(fallbackProvider.get(), EthernetEnabledSetter.Unsupported)
        }
}
