/*
 * Builds the injector for a EulaActivity: the cast throws on null or another type, and each call
 * returns a new subcomponent.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.cc.ui.legal.eula.EulaActivity

internal class DaggerSetupProcessComponent_EA_SubcomponentFactory(
    val component: SetupProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any?): AndroidInjector<Any> {
        instance as EulaActivity
        return DaggerSetupProcessComponent_EA_SubcomponentImpl(component)
    }
}
