package sos.cc.app.main

import dagger.android.AndroidInjector
import sos.cc.SosService

internal class SS_SubcomponentFactory(
    private val mainComponent: DaggerMainProcessComponent.MainProcessComponentImpl
) : AndroidInjector.Factory<SosService> {
    override fun create(instance: SosService): AndroidInjector<SosService> {
        // Null check on the injected service, as Dagger generates it.
        instance.javaClass
        // The instance is not passed on. Each call builds a fresh subcomponent that holds only
        // mainComponent.
        return DaggerMainProcessComponent.SS_SubcomponentImpl(mainComponent)
    }
}
