/*
 * Builds a SosDisplayPower by taking apart the injected SosDisplayPower.Factory: it casts the
 * factory to SosDisplayPower_Factory_Impl, reads the persistent display power and kiosk manager
 * from that object's delegate providers, and combines them with the DisplayPower from
 * actualProvider.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import sos.cc.control.power.display.SosDisplayPower
import sos.cc.control.power.display.SosDisplayPower_Factory_Impl
import sos.control.kiosk.KioskManager
import sos.control.power.DisplayPower
import sos.control.power.display.persistent.PersistentDisplayPower

public class PowerModule_Companion_SosDisplayPowerFactory(
  public val factory: InstanceFactory<SosDisplayPower.Factory>,
  public val actualProvider: Provider<DisplayPower>,
) : Factory<SosDisplayPower> {
  public override fun `get`(): SosDisplayPower {
    val assistedFactory = factory.`get`()
    val actual = actualProvider.`get`()
    // This cast throws ClassCastException if any other SosDisplayPower.Factory implementation is
    // bound.
    val delegateFactory = (assistedFactory as SosDisplayPower_Factory_Impl).delegateFactory
    // All three providers are read on every call, so each call returns a new SosDisplayPower.
    val persistent = delegateFactory.dependencyProvider.`get`() as PersistentDisplayPower
    val kioskManager = delegateFactory.secondaryProvider.`get`() as KioskManager
    // SosDisplayPower starts its work in GlobalScope, not tied to any component's lifetime.
    return SosDisplayPower(persistent, kioskManager, actual)
  }
}
