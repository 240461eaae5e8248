/*
 * Builds the injector for an AdbKeyContentProvider: the cast throws on null or any other type, and
 * each call returns a new subcomponent sharing the parent component.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.adb.android.provider.AdbKeyContentProvider

internal class DaggerSetupProcessComponent_AKCP_SubcomponentFactory(
    val component: SetupProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any?): AndroidInjector<Any> {
        instance as AdbKeyContentProvider
        return DaggerSetupProcessComponent_AKCP_SubcomponentImpl(component)
    }
}
