/*
 * Creates SICP LAN settings bound to a coroutine scope the caller supplies. Each call fetches the
 * settings manager from its provider and builds a scalar manager from the application through the
 * SICP module's function. It then hands all three to the constructor, and the scope's lifetime
 * stays with the caller.
 */
package sos.cc.app.main

import io.torronix.vendor.philips.settings.SettingsPhilipsSicpLanSettings
import kotlinx.coroutines.CoroutineScope
import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory

class SettingsPhilipsSicpLanSettingsFactory(
  private val switchingProvider: SwitchingProvider) : SettingsPhilipsSicpLanSettings.Factory {
  public override fun create(coroutineScope: CoroutineScope): SettingsPhilipsSicpLanSettings = run {
    val component = switchingProvider.component
    val settings = component.settingsManagerProvider.get()
    val application = component.application
    val scalarManager = BaseSicpModule_ProvideScalarManagerFactory.provideScalarManager(application)
    SettingsPhilipsSicpLanSettings(settings, scalarManager, coroutineScope)
  }
}
