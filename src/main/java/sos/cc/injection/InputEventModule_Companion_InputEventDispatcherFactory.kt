/*
 * Combines the input event dispatchers into one PickingInputEventDispatcher over an ordered list
 * of their providers. The order is dm, runner, accessibility, then the remaining one, which
 * differs from the constructor order. The providers are passed unresolved, and the unchecked cast
 * assumes each yields an InputEventDispatcher.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.input.InputEventDispatcher
import sos.control.input.PickingInputEventDispatcher

class InputEventModule_Companion_InputEventDispatcherFactory(
    val a11yProvider: Provider<*>,
    val dmProvider: Provider<*>,
    val runnerProvider: Provider<*>,
    val otherProvider: dagger.internal.Provider<*>
) : Factory<InputEventDispatcher> {

    override fun get(): InputEventDispatcher =
        @Suppress("UNCHECKED_CAST")
        PickingInputEventDispatcher(
            listOf<Provider<*>>(
                dmProvider,
                runnerProvider,
                a11yProvider,
                otherProvider
            ) as List<Provider<InputEventDispatcher>>
        )
}
