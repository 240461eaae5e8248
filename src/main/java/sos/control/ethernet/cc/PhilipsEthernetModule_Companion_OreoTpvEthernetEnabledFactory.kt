/*
 * Builds the Oreo TPV EthernetEnabled from an Oreo-specific getter paired with the Nougat TPV
 * setter. Only the reading side differs from the Nougat variant.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.ethernet.adapter.CompositeEthernetEnabled
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.adapter.tpv.NougatTpvEthernetEnabledSetter
import sos.control.ethernet.adapter.tpv.OreoTpvEthernetEnabledGetter

class PhilipsEthernetModule_Companion_OreoTpvEthernetEnabledFactory(val getterProvider:
                                                                    dagger.internal.Provider<OreoTpvEthernetEnabledGetter>,
                                                                    val setterProvider:
                                                                    Provider<NougatTpvEthernetEnabledSetter>)
                                                                   : Factory<EthernetEnabled> {
    /**
     * Both providers are asked on each call, so each composite gets the getter and setter those
     * providers return at that time.
     */
    override fun get(): EthernetEnabled =
        CompositeEthernetEnabled(getterProvider.get(), setterProvider.get())
}
