/*
 * Creates the accessibility input event dispatcher without calling its assisted factory. get()
 * casts the bound factory to its generated _Impl, takes the accessibility manager from the
 * delegate's provider and constructs the dispatcher with GlobalScope. The cast throws if any other
 * factory implementation is bound.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import kotlinx.coroutines.GlobalScope
import sos.a11y.manager.SosAccessibilityManager
import sos.control.input.a11y.A11yInputEventDispatcher
import sos.control.input.a11y.A11yInputEventDispatcher_Factory_Impl

class InputEventModule_Companion_A11yInputEventDispatcherFactory(
    val factoryProvider: InstanceFactory<*>
) : Factory<A11yInputEventDispatcher> {

    override fun get(): A11yInputEventDispatcher {
        val factory = factoryProvider.get() as A11yInputEventDispatcher.Factory
        val manager = (factory as A11yInputEventDispatcher_Factory_Impl).delegateFactory
            .accessibilityManagerProvider.get() as SosAccessibilityManager
        return A11yInputEventDispatcher(manager, GlobalScope)
    }
}
