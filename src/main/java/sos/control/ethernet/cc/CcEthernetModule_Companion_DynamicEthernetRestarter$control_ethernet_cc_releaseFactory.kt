/*
 * Derives an EthernetRestarter from the current EthernetEnabled. An enabled component that carries
 * its own restarter supplies it, and any other gets the Unsupported restarter.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.restart.EthernetRestarter
import sos.control.ethernet.restart.HasEthernetRestarter

class `CcEthernetModule_Companion_DynamicEthernetRestarter$control_ethernet_cc_releaseFactory`(val enabledProvider: Provider<EthernetEnabled>)
                                                                  : Factory<EthernetRestarter> {
    override fun get(): EthernetRestarter =
        enabledProvider.get()
            .let {
                // The is-check smart-casts the value, so restarter can be read without an explicit
                // cast. An EthernetEnabled that does not implement HasEthernetRestarter never
                // makes this fail.
                if (it is HasEthernetRestarter) {
                    it.restarter
                } else {
                    // Return unsupported instance.
                    EthernetRestarter.Unsupported
                }
            }
}
