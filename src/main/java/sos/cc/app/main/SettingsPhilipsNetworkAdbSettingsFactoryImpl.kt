/*
 * Creates a SettingsPhilipsNetworkAdbSettings on each call from the component's settings and
 * settings-manager objects plus the caller's coroutine scope. Both component objects are fetched
 * through their providers again on every create() call.
 */
package sos.cc.app.main

import io.torronix.vendor.philips.settings.SettingsPhilipsNetworkAdbSettings

import kotlinx.coroutines.CoroutineScope

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider

internal class SettingsPhilipsNetworkAdbSettingsFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : SettingsPhilipsNetworkAdbSettings.Factory {
  public override fun create(scope: CoroutineScope): SettingsPhilipsNetworkAdbSettings {
    return SettingsPhilipsNetworkAdbSettings(provider.`component`.settingsProvider.get(), provider.`component`.settingsManagerProvider.get(), scope)
  }
}
