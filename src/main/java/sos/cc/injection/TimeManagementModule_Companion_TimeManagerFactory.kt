/*
 * Creates the app's TimeManager from the AutoAwareTimeManager factory, choosing its first policy
 * from device traits.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import sos.control.time.TimeManager
import sos.control.time.autoaware.AutoAwareTimeManager
import sos.device.Device

public class TimeManagementModule_Companion_TimeManagerFactory(
  public val factoryProvider: Provider<AutoAwareTimeManager.Factory>,
) : Factory<TimeManager> {
  public override fun `get`(): TimeManager {
    val factory = factoryProvider.get()
    val disablePermanently = AutoAwareTimeManager.Policy.DisablePermanently
    // The first argument is DisablePermanently only when the device has neither volatile auto-time
    // nor a volatile clock; otherwise it is DisableTemporarily. The second argument is always
    // DisablePermanently.
    return factory.create(
      if (!Device.hasVolatileAutoTime && !Device.hasVolatileClock) disablePermanently
      else AutoAwareTimeManager.Policy.DisableTemporarily,
      disablePermanently,
    )
  }
}
