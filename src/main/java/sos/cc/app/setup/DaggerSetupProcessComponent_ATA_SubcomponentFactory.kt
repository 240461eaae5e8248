/*
 * Builds the injector for an AdbTrampolineActivity: the cast throws on null or another type, and
 * each call returns a new subcomponent.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.agenda.cc.adb.AdbTrampolineActivity

internal class DaggerSetupProcessComponent_ATA_SubcomponentFactory(
    val component: SetupProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any?): AndroidInjector<Any> {
        instance as AdbTrampolineActivity
        return DaggerSetupProcessComponent_ATA_SubcomponentImpl(component)
    }
}
