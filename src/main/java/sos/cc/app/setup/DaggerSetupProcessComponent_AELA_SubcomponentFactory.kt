/*
 * Builds the injector for an AdminExtrasLoaderActivity: the cast throws on null or any other type,
 * and each call returns a new subcomponent sharing the parent component.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.cc.admin.AdminExtrasLoaderActivity

internal class DaggerSetupProcessComponent_AELA_SubcomponentFactory(
    val component: SetupProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any?): AndroidInjector<Any> {
        instance as AdminExtrasLoaderActivity
        return DaggerSetupProcessComponent_AELA_SubcomponentImpl(component)
    }
}
