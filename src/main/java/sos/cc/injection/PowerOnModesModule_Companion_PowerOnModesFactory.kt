/*
 * Chooses the PowerOnModes implementation by testing Device.isXbh, then Device.isBenq, then
 * Device.isPhilipsDevice, falling back to UnsupportedPowerOnModes; only the provider in the
 * matching branch is read.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import sos.control.power.poweronmode.PowerOnModes
import sos.control.power.poweronmode.UnsupportedPowerOnModes
import sos.device.Device

public class PowerOnModesModule_Companion_PowerOnModesFactory(
  public val xbhProvider: dagger.internal.Provider<PowerOnModes>,
  public val benqProvider: Provider<PowerOnModes>,
  public val philipsProvider: Provider<PowerOnModes>,
) : Factory<PowerOnModes> {
  public override fun `get`(): PowerOnModes {
    val instance = when {
      // The first true flag wins, so a device marked both Xbh and Benq gets the Xbh implementation
      // and the other providers stay unread.
      Device.isXbh -> xbhProvider.`get`()
      Device.isBenq -> benqProvider.`get`()
      Device.isPhilipsDevice -> philipsProvider.`get`()
      else -> UnsupportedPowerOnModes
    }
    // A null from the chosen provider makes this check throw instead of returning.
    Preconditions.checkNotNullFromProvides(instance)
    return instance
  }
}
