/*
 * Assembles the ordered list of PowerTimerHooks: hotel-mode hooks, then the default hooks, then
 * hooks wrapping the device's PowerTimerExtension from PowerTimerExtensionFactory. The hotel hooks
 * are built from the kiosk manager and dependency provider held by the
 * HotelModePowerTimerHooks_Factory_Impl delegate.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import kotlinx.coroutines.GlobalScope
import sos.cc.timer.HotelModePowerTimerHooks
import sos.cc.timer.HotelModePowerTimerHooks_Factory_Impl
import sos.control.timer.power.DefaultPowerTimerHooks_Factory
import sos.control.timer.power.ExtensionPowerTimerHooks
import sos.control.timer.power.PowerTimerHooks

public class PowerTimerModule_Companion_PowerTimerHooksFactory(
  public val hotelFactory: InstanceFactory<HotelModePowerTimerHooks.Factory>,
  public val defaultHooksFactory: DefaultPowerTimerHooks_Factory,
  public val extensionFactory: PowerTimerModule_Companion_PowerTimerExtensionFactory,
) : Factory<List<PowerTimerHooks>> {
  public override fun `get`(): List<PowerTimerHooks> {
    val hotel = hotelFactory.`get`()
    val defaultHooks = defaultHooksFactory.`get`()
    val extension = extensionFactory.`get`()
    // Throws ClassCastException if another HotelModePowerTimerHooks.Factory implementation is
    // bound.
    val delegateFactory = (hotel as HotelModePowerTimerHooks_Factory_Impl).delegateFactory
    val kioskManager = delegateFactory.kioskManagerProvider.`get`()
    // Always exactly three entries, in this order; each call builds new hotel and extension hooks.
    val hooks = listOf<PowerTimerHooks>(
      HotelModePowerTimerHooks(kioskManager, delegateFactory.dependencyProvider, GlobalScope),
      defaultHooks,
      ExtensionPowerTimerHooks(extension),
    )
    Preconditions.checkNotNullFromProvides(hooks)
    return hooks
  }
}
