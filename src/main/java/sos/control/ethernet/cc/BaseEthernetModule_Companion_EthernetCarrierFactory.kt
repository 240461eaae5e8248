/*
 * Supplies the EthernetCarrier by passing a Linux-based carrier provider and a runner-based
 * carrier provider to EthernetCarrierFactory.create.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.ethernet.adapter.EthernetCarrier
import sos.control.ethernet.adapter.EthernetCarrierFactory
import sos.control.ethernet.adapter.LinuxEthernetCarrier
import sos.control.ethernet.adapter.RunnerEthernetCarrier

class BaseEthernetModule_Companion_EthernetCarrierFactory(val runnerProvider: dagger.internal.Provider<RunnerEthernetCarrier>,
                                                          val linuxProvider: Provider<LinuxEthernetCarrier>)
                                                         : Factory<EthernetCarrier> {
    /**
     * The providers are passed themselves, not carriers built from them, so no carrier is
     * constructed here.
     */
    override fun get(): EthernetCarrier = EthernetCarrierFactory.create(linuxProvider, runnerProvider)
}
