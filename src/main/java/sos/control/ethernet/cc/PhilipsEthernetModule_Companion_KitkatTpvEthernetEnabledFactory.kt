/*
 * Builds a KitkatTpvEthernetEnabled from the ethernet manager and the secure settings held by a
 * KitkatTpvEthernetEnabled.Factory.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import dagger.internal.Provider
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.adapter.tpv.KitkatTpvEthernetEnabled

class PhilipsEthernetModule_Companion_KitkatTpvEthernetEnabledFactory(val factoryProvider:
                                                                      Provider<KitkatTpvEthernetEnabled.Factory>)
                                                                     : Factory<EthernetEnabled> {
    /**
     * The factory serves only as a holder of parts here. secureSettingsProvider is read on every
     * call, so each instance gets whatever that provider returns at that moment.
     */
    override fun get(): EthernetEnabled =
        factoryProvider.get().run {
            KitkatTpvEthernetEnabled(ethernetManager = ethernetManager, secureSettings = secureSettingsProvider.get())
        }
}
