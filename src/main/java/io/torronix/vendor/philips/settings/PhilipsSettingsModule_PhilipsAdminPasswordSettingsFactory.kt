/*
 * Dagger factory that supplies PhilipsAdminPasswordSettings by creating it from the bound factory
 * with GlobalScope.
 */
package io.torronix.vendor.philips.settings

import dagger.internal.Factory
import dagger.internal.InstanceFactory

import kotlinx.coroutines.GlobalScope

class PhilipsSettingsModule_PhilipsAdminPasswordSettingsFactory(
  val factoryProvider: InstanceFactory<SettingsPhilipsAdminPasswordSettings.Factory>
) : Factory<PhilipsAdminPasswordSettings> {

  override fun get(): PhilipsAdminPasswordSettings {
    val factory = factoryProvider.get()
    // Each get() calls create again, and nothing here caches the result.
    return factory.create(GlobalScope)
  }
}
