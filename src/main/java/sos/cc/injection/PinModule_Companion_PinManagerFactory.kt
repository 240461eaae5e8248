/*
 * Picks the PinManager for the device on each get. On Philips devices it delegates to the injected
 * provider, and on any other device it returns the shared NoopPinManager instance.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import sos.control.pin.NoopPinManager
import sos.control.pin.PinManager
import sos.device.Device

class PinModule_Companion_PinManagerFactory(
  @JvmField val pinManagerProvider: Provider<PinManager>
) : Factory<PinManager> {
  override fun get(): PinManager {
    val manager = if (Device.isPhilips) {
      pinManagerProvider.get()
    } else {
      NoopPinManager.INSTANCE
    }
    return Preconditions.checkNotNullFromProvides(manager)
  }
}
