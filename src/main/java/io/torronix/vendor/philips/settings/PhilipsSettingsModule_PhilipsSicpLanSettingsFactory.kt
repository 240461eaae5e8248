/*
 * Dagger factory that supplies PhilipsSicpLanSettings by calling create on the bound factory with
 * GlobalScope.
 */
package io.torronix.vendor.philips.settings

import dagger.internal.Factory
import dagger.internal.InstanceFactory

import kotlinx.coroutines.GlobalScope

class PhilipsSettingsModule_PhilipsSicpLanSettingsFactory(
  val factoryProvider: InstanceFactory<SettingsPhilipsSicpLanSettings.Factory>
) : Factory<PhilipsSicpLanSettings> {

  override fun get(): PhilipsSicpLanSettings {
    // The factory is read from the InstanceFactory on every get() call, before create runs.
    val factory = factoryProvider.get()
    return factory.create(GlobalScope)
  }
}
