/*
 * Picks the PowerSaveManager for the running device: the menu provider's instance when
 * Device.isPhilipsBdl4550d holds, the SICP provider's instance for other Device.isPhilips devices,
 * else PowerSaveManager.Unsupported.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import sos.control.power.display.philips.powersave.PowerSaveManager
import sos.device.Device

public class PowerModule_Companion_PowerSaveManagerFactory(
  public val menuProvider: Provider<*>,
  public val sicpProvider: Provider<*>,
) : Factory<PowerSaveManager> {
  public override fun `get`(): PowerSaveManager {
    val instance = when {
      // Tested before isPhilips, so a device for which both flags are true gets the menu
      // provider's instance.
      Device.isPhilipsBdl4550d -> menuProvider.get() as PowerSaveManager
      Device.isPhilips -> sicpProvider.get() as PowerSaveManager
      else -> PowerSaveManager.Unsupported
    }
    Preconditions.checkNotNullFromProvides(instance)
    return instance
  }
}
