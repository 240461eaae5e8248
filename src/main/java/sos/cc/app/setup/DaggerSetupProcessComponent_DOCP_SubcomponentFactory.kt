/*
 * Builds the injector for a DeveloperOptionsContentProvider: the cast throws on null or another
 * type, and each call returns a new subcomponent sharing the parent.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.dev.options.provider.DeveloperOptionsContentProvider

internal class DaggerSetupProcessComponent_DOCP_SubcomponentFactory(
    val component: SetupProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any?): AndroidInjector<Any> {
        instance as DeveloperOptionsContentProvider
        return DaggerSetupProcessComponent_DOCP_SubcomponentImpl(component)
    }
}
