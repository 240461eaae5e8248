/*
 * Builds the injector for an AppEntryPointListActivity: the cast throws on null or any other type,
 * and each call returns a new subcomponent bound to the parent component.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.extra.launcher.applist.activity.AppEntryPointListActivity

internal class DaggerSetupProcessComponent_AEPLA_SubcomponentFactory(
    val component: SetupProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any?): AndroidInjector<Any> {
        instance as AppEntryPointListActivity
        return DaggerSetupProcessComponent_AEPLA_SubcomponentImpl(component)
    }
}
