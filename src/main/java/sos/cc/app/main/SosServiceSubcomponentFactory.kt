/*
 * Factory for SosService's injector: each create returns a new SosServiceSubcomponentImpl holding
 * the shared component.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.SosService

internal class SosServiceSubcomponentFactory(
    private val component: MainProcessComponentImpl,
) : AndroidInjector.Factory<SosService> {

    override fun create(instance: SosService): AndroidInjector<SosService> {
        return SosServiceSubcomponentImpl(component)
    }
}
