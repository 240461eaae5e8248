/*
 * Chooses the PowerTimerExtension for the device: Philips and Benq extensions are built directly
 * from the data store, SICP and scalar-manager providers on their factories' delegates, the Xbh
 * one comes from xbhProvider, and other devices get PowerTimerExtension.Unsupported. Both
 * factories are fetched on every call, even when the Xbh or fallback branch is taken.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import dagger.internal.Provider
import sos.control.timer.power.PowerTimerExtension
import sos.control.timer.power.benq.BenqPowerTimerExtension
import sos.control.timer.power.benq.BenqPowerTimerExtension_Factory_Impl
import sos.control.timer.power.philips.PhilipsPowerTimerExtension
import sos.control.timer.power.philips.PhilipsPowerTimerExtension_Factory_Impl
import sos.device.Device

public class PowerTimerModule_Companion_PowerTimerExtensionFactory(
  public val philipsFactory: InstanceFactory<PhilipsPowerTimerExtension.Factory>,
  public val benqFactory: InstanceFactory<BenqPowerTimerExtension.Factory>,
  public val xbhProvider: Provider<PowerTimerExtension>,
) : Factory<PowerTimerExtension> {
  public override fun `get`(): PowerTimerExtension {
    val philips = philipsFactory.`get`()
    val benq = benqFactory.`get`()
    // Branches are tested in order, isPhilipsDevice, then isBenq, then isXbh; a device matching
    // several gets the first.
    val extension = when {
      Device.isPhilipsDevice -> {
        // Throws ClassCastException if the bound Factory is not
        // PhilipsPowerTimerExtension_Factory_Impl; the Benq branch depends on the same kind of
        // cast.
        val delegateFactory = (philips as PhilipsPowerTimerExtension_Factory_Impl).delegateFactory
        val store = delegateFactory.dataStoreProvider.`get`()
        val sicp = delegateFactory.sicpProvider.`get`()
        val scalarManager = delegateFactory.scalarManagerProvider.`get`()
        // A new extension is made per call, holding values read from the providers at that moment.
        PhilipsPowerTimerExtension(store, sicp, scalarManager)
      }
      Device.isBenq -> {
        val delegateFactory = (benq as BenqPowerTimerExtension_Factory_Impl).delegateFactory
        val store = delegateFactory.dataStoreProvider.`get`()
        val sicp = delegateFactory.sicpProvider.`get`()
        val scalarManager = delegateFactory.scalarManagerProvider.`get`()
        BenqPowerTimerExtension(store, sicp, scalarManager)
      }
      Device.isXbh -> xbhProvider.`get`()
      else -> PowerTimerExtension.Unsupported
    }
    Preconditions.checkNotNullFromProvides(extension)
    return extension
  }
}
