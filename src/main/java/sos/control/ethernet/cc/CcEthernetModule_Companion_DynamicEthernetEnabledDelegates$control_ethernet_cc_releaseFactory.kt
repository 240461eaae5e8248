/*
 * Supplies the ordered list of delegate factories that DynamicEthernetEnabledFactory walks
 * through. Here the list holds only the kitkatTpv provider.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.ethernet.adapter.EthernetComponent
import sos.control.ethernet.adapter.EthernetEnabled

class `CcEthernetModule_Companion_DynamicEthernetEnabledDelegates$control_ethernet_cc_releaseFactory`(val kitkatTpvProvider:
                                                                        Provider<EthernetComponent.Factory<EthernetEnabled>>)
                                                                       : Factory<List<Provider<EthernetComponent.Factory<EthernetEnabled>>>> {
    /**
     * The list holds the provider rather than its value, so the delegate factory is built only
     * when the dynamic factory calls get on it.
     */
    override fun get(): List<Provider<EthernetComponent.Factory<EthernetEnabled>>> =
        listOf(kitkatTpvProvider)
}
