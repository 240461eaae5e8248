package sos.cc.app.main

import dagger.android.AndroidInjector

internal class DAP_SubcomponentFactory(
    component: MainProcessComponentImpl
) : AndroidInjector.Factory<Any> {
    /**
     * Always throws, whatever instance is passed, so nothing can be injected through this factory.
     */
    override fun create(instance: Any): AndroidInjector<Any> {
        // No instance can be cast to the type this factory injects.
        throw ClassCastException()
    }
}
