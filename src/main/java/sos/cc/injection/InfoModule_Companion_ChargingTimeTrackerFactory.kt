/*
 * Chooses a charging time tracker by platform level: Android M (API 23) and newer get the
 * marshmallow provider's instance, older releases the kitkat one, and only the chosen provider is
 * invoked.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Factory
import javax.inject.Provider
import sos.info.battery.android.ChargingTimeTracker

class InfoModule_Companion_ChargingTimeTrackerFactory(
    val kitkatProvider: Provider<*>,
    val marshmallowProvider: Provider<*>
) : Factory<ChargingTimeTracker> {

    override fun get(): ChargingTimeTracker =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> marshmallowProvider.get() as ChargingTimeTracker
            else -> kitkatProvider.get() as ChargingTimeTracker
        }
}
