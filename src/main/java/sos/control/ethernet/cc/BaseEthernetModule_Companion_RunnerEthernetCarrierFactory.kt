/*
 * Wraps a Runner in a RunnerEthernetCarrier. The Runner comes from
 * RunnerFactory.createFromProviders, which is given the global runner delegate.
 */
package sos.control.ethernet.cc

import dagger.internal.DelegateFactory
import dagger.internal.Factory
import sos.control.ethernet.adapter.RunnerEthernetCarrier
import sos.extra.cmd.runner.Runner
import sos.extra.cmd.runner.RunnerFactory

class BaseEthernetModule_Companion_RunnerEthernetCarrierFactory(val globalRunner: DelegateFactory<Runner>)
                                                               : Factory<RunnerEthernetCarrier> {
    /**
     * The DelegateFactory is handed over unresolved, so the Runner is obtained inside
     * RunnerFactory.
     */
    override fun get(): RunnerEthernetCarrier =
        RunnerFactory.createFromProviders(
            globalRunner
        ).let(::RunnerEthernetCarrier)
}
