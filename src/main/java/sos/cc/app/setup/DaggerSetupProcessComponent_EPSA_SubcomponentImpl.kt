/*
 * Injects an EnablePhilipsSicpActivity by setting its SICP LAN settings from the component's
 * provider at injection time. A null or wrong instance fails the cast.
 */
package sos.cc.app.setup

import dagger.android.AndroidInjector
import sos.agenda.vendor.philips.EnablePhilipsSicpActivity

internal class DaggerSetupProcessComponent_EPSA_SubcomponentImpl(
    val component: SetupProcessComponentImpl,
) : AndroidInjector<Any> {
    override fun inject(instance: Any?) {
        val enablePhilipsSicpActivity = instance as EnablePhilipsSicpActivity
        enablePhilipsSicpActivity.sicpLanSettings = component.philipsSicpLanSettings.get()
    }
}
