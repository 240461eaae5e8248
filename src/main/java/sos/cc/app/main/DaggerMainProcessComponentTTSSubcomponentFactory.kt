/*
 * Creates an injector for a TrueTimeService after checking the instance's type.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.TrueTimeService

internal class DaggerMainProcessComponentTTSSubcomponentFactory(private val component: DaggerMainProcessComponentMainProcessComponentImpl) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any): AndroidInjector<Any> {
        // Fails fast when the instance is not a TrueTimeService.
        instance as TrueTimeService
        // Each call returns a new injector, which keeps only the parent component and not the
        // instance.
        return DaggerMainProcessComponentTTSSubcomponentImpl(component)
    }
}
