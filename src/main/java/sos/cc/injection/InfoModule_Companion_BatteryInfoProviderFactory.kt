/*
 * Picks the battery info implementation for injection. The fixed NoBatteryInfoProvider is returned
 * when the module flag marks the device as battery-less or the system reports no battery service;
 * otherwise the instance from the injected provider is used. get() resolves the context and passes
 * the provider unresolved, so the real implementation is built only when it is chosen.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import javax.inject.Provider
import sos.info.battery.BatteryInfoProvider
import sos.info.battery.NoBatteryInfoProvider

internal class InfoModule_Companion_BatteryInfoProviderFactory(
    val contextFactory: InstanceFactory<*>,
    val implProvider: Provider<*>
) : Factory<BatteryInfoProvider> {

    companion object {
        @JvmStatic
        fun provideBatteryInfoProvider(
            context: Context,
            implProvider: Provider<*>
        ): BatteryInfoProvider =
                Preconditions.checkNotNullFromProvides(
                    when {
                        // The module flag is checked first, so the system service is never queried
                        // on flagged devices.
                        InfoModule.noBatteryDevice -> NoBatteryInfoProvider
                        // Devices without a battery manager report no battery.
                        context.getSystemService(Context.BATTERY_SERVICE) == null -> NoBatteryInfoProvider
                        else -> implProvider.get() as BatteryInfoProvider
                    }
                )
    }

    override fun get(): BatteryInfoProvider =
            provideBatteryInfoProvider(
                contextFactory.get() as Context,
                implProvider
            )
}
