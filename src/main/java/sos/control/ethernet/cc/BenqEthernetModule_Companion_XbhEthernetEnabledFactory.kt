/*
 * Assembles an EthernetEnabled from separate Xbh getter and setter components joined in a
 * CompositeEthernetEnabled.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.ethernet.adapter.CompositeEthernetEnabled
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.adapter.xbh.XbhEthernetEnabledGetter
import sos.control.ethernet.adapter.xbh.XbhEthernetEnabledSetter

class BenqEthernetModule_Companion_XbhEthernetEnabledFactory(val setterProvider: dagger.internal.Provider<XbhEthernetEnabledSetter>,
                                                             val getterProvider: Provider<XbhEthernetEnabledGetter>)
                                                            : Factory<EthernetEnabled> {
    /**
     * CompositeEthernetEnabled takes the getter first and the setter second, which is the opposite
     * of this constructor's parameter order. Both providers are read on every call.
     */
    override fun get(): EthernetEnabled = CompositeEthernetEnabled(getterProvider.get(), setterProvider.get())
}
