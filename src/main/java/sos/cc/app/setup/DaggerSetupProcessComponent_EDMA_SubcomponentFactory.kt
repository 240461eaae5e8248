/*
 * Builds the injector for an EnableDemoModeActivity: the cast throws on null or another type, and
 * each call returns a new subcomponent.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.cc.demo.ui.EnableDemoModeActivity

internal class DaggerSetupProcessComponent_EDMA_SubcomponentFactory(
    val component: SetupProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any?): AndroidInjector<Any> {
        instance as EnableDemoModeActivity
        return DaggerSetupProcessComponent_EDMA_SubcomponentImpl(component)
    }
}
