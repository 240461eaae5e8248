/*
 * Builds the injector for an EnablePhilipsSicpActivity: the cast throws on null or any other type,
 * and each call returns a new subcomponent.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.agenda.vendor.philips.EnablePhilipsSicpActivity

internal class DaggerSetupProcessComponent_EPSA_SubcomponentFactory(
    val component: SetupProcessComponentImpl,
) : AndroidInjector.Factory<Any> {
    override fun create(instance: Any?): AndroidInjector<Any> {
        instance as EnablePhilipsSicpActivity
        return DaggerSetupProcessComponent_EPSA_SubcomponentImpl(component)
    }
}
