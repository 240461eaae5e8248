/*
 * Provides the Philips PinManager as a new StupidPinManager that wraps the PhilipsTabletPinStore
 * taken from the provider on each get.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import sos.control.pin.PinManager
import sos.control.pin.StupidPinManager
import sos.control.pin.philips.PhilipsTabletPinStore

class PinModule_Companion_PhilipsPinManagerFactory(
  @JvmField val storeProvider: Provider<PhilipsTabletPinStore>
) : Factory<PinManager> {
  override fun get(): PinManager {
    val store = storeProvider.get()
    return StupidPinManager(store)
  }
}
