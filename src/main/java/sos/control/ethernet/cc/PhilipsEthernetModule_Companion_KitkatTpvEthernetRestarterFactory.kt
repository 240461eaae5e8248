/*
 * Supplies a SimpleEthernetRestarter built on the EthernetEnabled taken from its provider.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.restart.EthernetRestarter
import sos.control.ethernet.restart.SimpleEthernetRestarter

class PhilipsEthernetModule_Companion_KitkatTpvEthernetRestarterFactory(val enabledProvider:
                                                                        Provider<EthernetEnabled>)
                                                                       : Factory<EthernetRestarter> {
    /**
     * Each call builds a new restarter around the EthernetEnabled the provider returns at that
     * call.
     */
    override fun get(): EthernetRestarter = SimpleEthernetRestarter(enabledProvider.get())
}
