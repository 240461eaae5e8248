/*
 * Combines the Nougat TPV getter and setter into one EthernetEnabled through
 * CompositeEthernetEnabled, so reading and writing the enabled state go to separate components.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.ethernet.adapter.CompositeEthernetEnabled
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.adapter.tpv.NougatTpvEthernetEnabledGetter
import sos.control.ethernet.adapter.tpv.NougatTpvEthernetEnabledSetter

class PhilipsEthernetModule_Companion_NougatTpvEthernetEnabledFactory(val setterProvider:
                                                                      dagger.internal.Provider<NougatTpvEthernetEnabledSetter>,
                                                                      val getterProvider:
                                                                      Provider<NougatTpvEthernetEnabledGetter>)
                                                                     : Factory<EthernetEnabled> {
    /**
     * Arguments go getter first and setter second, while the constructor lists setterProvider
     * first. Keep this order if the providers are rearranged.
     */
    override fun get(): EthernetEnabled =
        CompositeEthernetEnabled(getterProvider.get(), setterProvider.get())
}
