/*
 * Builds the runner input event dispatcher without calling its assisted factory. get() casts the
 * bound factory to its generated _Impl, reads its delegate, resolves a Runner and a Toolkit from
 * the delegate's providers and constructs the dispatcher with GlobalScope. Each get() resolves
 * both again and returns a new dispatcher.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import kotlinx.coroutines.GlobalScope
import sos.control.input.runner.RunnerInputEventDispatcher
import sos.control.input.runner.RunnerInputEventDispatcher_Factory_Impl
import sos.extra.cmd.runner.Runner
import sos.extra.toolkit.Toolkit

class InputEventModule_Companion_RunnerInputEventDispatcherFactory(
    val factoryProvider: InstanceFactory<*>
) : Factory<RunnerInputEventDispatcher> {

    override fun get(): RunnerInputEventDispatcher {
        val factory = factoryProvider.get() as RunnerInputEventDispatcher.Factory
        val delegateFactory = (factory as RunnerInputEventDispatcher_Factory_Impl).delegateFactory
        val runner = delegateFactory.runnerProvider.get() as Runner
        val toolkit = delegateFactory.toolkitProvider.get() as Toolkit
        return RunnerInputEventDispatcher(runner, toolkit, GlobalScope)
    }
}
