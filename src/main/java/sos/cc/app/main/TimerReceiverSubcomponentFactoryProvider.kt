/*
 * Provider that returns a new TimerReceiverSubcomponentFactory, built from component.component, on
 * every get call.
 */
package sos.cc.app.main

import dagger.internal.Provider

internal class TimerReceiverSubcomponentFactoryProvider(
    private val component: MainProcessComponentImpl,
) : Provider<Any> {

    override fun get(): Any {
        return TimerReceiverSubcomponentFactory(component.component)
    }
}
