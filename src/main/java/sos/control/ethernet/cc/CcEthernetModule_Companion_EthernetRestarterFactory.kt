/*
 * Chooses the EthernetRestarter for the running device using the same ordered model and SDK-level
 * checks as the EthernetEnabled factory, and resolves only the provider of the matching branch. A
 * throwable from the checks or from that provider is logged and replaced by the Unsupported
 * restarter.
 */
package sos.control.ethernet.cc

import android.os.Build
import dagger.internal.Factory
import javax.inject.Provider
import sos.control.ethernet.restart.EthernetRestarter
import sos.device.Device
import timber.log.Timber

class CcEthernetModule_Companion_EthernetRestarterFactory(val xbhProvider: Provider<EthernetRestarter>,
                                                          val kitkatTpvProvider: Provider<EthernetRestarter>,
                                                          val nougatTpvProvider: Provider<EthernetRestarter>,
                                                          val oreoTpvProvider: Provider<EthernetRestarter>,
                                                          val kitkatSharpProvider: Provider<EthernetRestarter>,
                                                          val nougatSharpProvider: Provider<EthernetRestarter>,
                                                          val defaultProvider: dagger.internal.Provider<EthernetRestarter>)
                                                         : Factory<EthernetRestarter> {
    override fun get(): EthernetRestarter =
        try {
            // Example: a TModel device on SDK O fails the N-only branch and takes oreoTpvProvider.
            // On SDK P it matches no TPV branch and continues to the Sharp and Benq checks.
            when {
                Device.isPhilips10Bdl3051t ||
                (Device.isPhilipsDpqModel && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) -> kitkatTpvProvider
                Device.isPhilipsTModel && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                                          Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> nougatTpvProvider
                Device.isPhilipsTModel && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                                          Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> oreoTpvProvider
                Device.isPhilipsDpqModel && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                                            Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> nougatTpvProvider
                Device.isSharpPnB -> kitkatSharpProvider
                Device.isSharpPnHm1 -> nougatSharpProvider
                Device.isBenq -> kitkatTpvProvider
                // Every device not flagged isBenq2k that no earlier branch matched ends here. Only
                // isBenq2k devices reach xbhProvider.
                Device.isBenq2k.not() -> defaultProvider
                else -> xbhProvider
            }.get()
        } catch (throwable: Throwable) {
            // No exception escapes get, so the failure is visible only in the log.
            Timber.e(throwable, "Failed to create EthernetRestarter.")
            EthernetRestarter.Unsupported
        }
}
