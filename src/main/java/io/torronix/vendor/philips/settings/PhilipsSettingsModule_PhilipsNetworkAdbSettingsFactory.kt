/*
 * Dagger factory that supplies PhilipsNetworkAdbSettings from the bound
 * SettingsPhilipsNetworkAdbSettings.Factory, passing GlobalScope.
 */
package io.torronix.vendor.philips.settings

import dagger.internal.Factory
import dagger.internal.InstanceFactory

import kotlinx.coroutines.GlobalScope

class PhilipsSettingsModule_PhilipsNetworkAdbSettingsFactory(
  val factoryProvider: InstanceFactory<SettingsPhilipsNetworkAdbSettings.Factory>
) : Factory<PhilipsNetworkAdbSettings> {

  override fun get(): PhilipsNetworkAdbSettings {
    val factory = factoryProvider.get()
    // GlobalScope is never cancelled, so the scope handed to create outlives any component.
    return factory.create(GlobalScope)
  }
}
