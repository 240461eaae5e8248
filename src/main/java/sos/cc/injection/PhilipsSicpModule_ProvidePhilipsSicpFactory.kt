package sos.cc.injection

import dagger.internal.Factory
import io.torronix.sicp.SicpClient
import io.torronix.vendor.philips.settings.PhilipsSicpLanSettings
import io.torronix.vendor.philips.sicp.PhilipsSicp
import java.net.InetSocketAddress
import timber.log.Timber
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
    // The address is read from the injected LAN settings on each call: localhost, at the SICP LAN
    // port; an unset port is logged and replaced by the default 5000.
    builder.addressProvider = Provider {
      var port = settings.sicpLanPort.value
      if (port <= 0) {
        Timber.e(IllegalStateException("Unresolved SICP port: $port"))
        port = 5000
      }
      InetSocketAddress("localhost", port)
    }
    return PhilipsSicp(builder)
  }
}
