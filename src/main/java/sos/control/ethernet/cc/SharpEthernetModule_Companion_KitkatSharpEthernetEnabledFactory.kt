/*
 * Gives the Kitkat Sharp EthernetEnabled a real getter but no setter, by pairing
 * KitkatSharpEthernetEnabledGetter with EthernetEnabledSetter.Unsupported.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import dagger.internal.Provider
import sos.control.ethernet.adapter.CompositeEthernetEnabled
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.adapter.EthernetEnabledSetter
import sos.control.ethernet.adapter.sharp.KitkatSharpEthernetEnabledGetter

class SharpEthernetModule_Companion_KitkatSharpEthernetEnabledFactory(val getterProvider:
                                                                      Provider<KitkatSharpEthernetEnabledGetter>)
                                                                     : Factory<EthernetEnabled> {
    /**
     * The state is read through the getter, while changes go to the Unsupported setter. The
     * EthernetEnabled device factory uses the same pairing for its fallback.
     */
    override fun get(): EthernetEnabled =
        CompositeEthernetEnabled(getterProvider.get(), EthernetEnabledSetter.Unsupported)
}
