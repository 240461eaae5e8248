package sos.cc.injection

import dagger.internal.Factory
import io.torronix.sicp.SicpClient
import io.torronix.vendor.philips.settings.PhilipsSicpLanSettings
import io.torronix.vendor.philips.sicp.PhilipsSicp
import sicp.LanSettingsLambda
import javax.inject.Provider

class PhilipsSicpModule_ProvidePhilipsSicpFactory(
  @JvmField val settingsProvider: dagger.internal.Provider<PhilipsSicpLanSettings>,
  @JvmField val clientProvider: Provider<SicpClient>
) : Factory<PhilipsSicp> {
  override fun get(): PhilipsSicp {
    // Both providers are called on every invocation, client first, then settings.
    val client = clientProvider.get()
    val settings = settingsProvider.get()
    val builder = PhilipsSicp.Builder()
    builder.client = client
    // Addresses are resolved through LanSettingsLambda over the injected LAN settings, passed with
    // the argument 1.
    builder.addressProvider = LanSettingsLambda(1, settings)
    return PhilipsSicp(builder)
  }
}
