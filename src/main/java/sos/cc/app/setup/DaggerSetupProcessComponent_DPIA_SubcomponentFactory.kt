/*
 * Builds the injector for a DmPlatformInstallerActivity: the cast throws on null or another type,
 * and each call returns a new subcomponent sharing the parent.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.cc.dm.DmPlatformInstallerActivity

internal class DaggerSetupProcessComponent_DPIA_SubcomponentFactory(
    val component: SetupProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any?): AndroidInjector<Any> {
        instance as DmPlatformInstallerActivity
        return DaggerSetupProcessComponent_DPIA_SubcomponentImpl(component)
    }
}
