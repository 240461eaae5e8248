/*
 * Builds the injector for an InteractiveSetupActivity: the cast throws on null or any other type,
 * and each call returns a new subcomponent.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.cc.ui.provisioning.InteractiveSetupActivity

internal class DaggerSetupProcessComponent_ISA_SubcomponentFactory(
    val component: SetupProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any?): AndroidInjector<Any> {
        instance as InteractiveSetupActivity
        return DaggerSetupProcessComponent_ISA_SubcomponentImpl(component)
    }
}
