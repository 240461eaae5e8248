/*
 * Builds a PanasonicSicp by setting the SicpClient taken from the provider on a new builder; each
 * get creates a new builder and instance.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import io.torronix.sicp.SicpClient
import io.torronix.vendor.panasonic.sicp.PanasonicSicp

class PanasonicSicpModule_ProvidePanasonicSicpFactory(
  @JvmField val clientProvider: Provider<SicpClient>
) : Factory<PanasonicSicp> {
  override fun get(): PanasonicSicp {
    val client = clientProvider.get()
    val builder = PanasonicSicp.Builder()
    builder.client = client
    return PanasonicSicp(builder)
  }
}
