/*
 * Assembles the Philips SicpClient from three parts: a new PhilipsCommunicator, the connector from
 * the Philips connector factory, and a connect timeout of one second.
 */
package sos.cc.injection

import dagger.internal.Factory
import io.torronix.sicp.SicpClient
import io.torronix.sicp.toCheckedMillis
import io.torronix.vendor.philips.sicp.client.PhilipsCommunicator
import java.util.concurrent.TimeUnit

class PhilipsSicpModule_ProvidePhilipsSicpClientFactory(
  @JvmField val connectorProvider: PhilipsSicpModule_ProvideConnectorFactory
) : Factory<SicpClient> {
  override fun get(): SicpClient {
    val connector = connectorProvider.get()
    val builder = SicpClient.Builder()
    builder.communicator = PhilipsCommunicator()
    builder.connector = connector
    // The timeout is given in seconds and converted to milliseconds, so 1 second is stored as
    // 1000.
    builder.connectTimeout = toCheckedMillis("connectTimeout", 1, TimeUnit.SECONDS)
    return SicpClient(builder)
  }
}
