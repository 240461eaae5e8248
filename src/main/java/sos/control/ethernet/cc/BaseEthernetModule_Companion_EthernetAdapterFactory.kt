/*
 * Builds an EthernetAdapter by taking one availability component, one enabled-state component and
 * one carrier component from their providers and joining them in a CompositeEthernetAdapter.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.ethernet.adapter.CompositeEthernetAdapter
import sos.control.ethernet.adapter.EthernetAdapter
import sos.control.ethernet.adapter.EthernetAvailable
import sos.control.ethernet.adapter.EthernetCarrier
import sos.control.ethernet.adapter.EthernetEnabled

class BaseEthernetModule_Companion_EthernetAdapterFactory(val carrierProvider: dagger.internal.Provider<EthernetCarrier>,
                                                          val availableProvider: Provider<EthernetAvailable>,
                                                          val enabledProvider: Provider<EthernetEnabled>) : Factory<EthernetAdapter> {
    /**
     * Each call asks all three providers again. Whether adapters share these parts therefore
     * depends on how the providers scope them.
     */
    override fun get(): EthernetAdapter =
        CompositeEthernetAdapter(
            available = availableProvider.get(),
            enabled = enabledProvider.get(),
            carrier = carrierProvider.get())
}
