/*
 * Reports the device's wireless MAC address under the key "wlan0". It returns an empty map when
 * the delegate cannot read, when no interface name starts with "wl", or when any step throws,
 * including an address that is not 6 bytes; such failures are logged.
 */
package sos.info.network

import java.net.NetworkInterface
import java.util.concurrent.CancellationException
import okio.ByteString.Companion.toByteString
import sos.id.wlanmac.WlanMacs
import timber.log.Timber

public class WlanMacsMacAddressProvider(
  private val delegate: WlanMacs
) : MacAddressProvider {

  @Suppress("BlockingMethodInNonBlockingContext")
  public override suspend fun getMacAddresses(): Map<String, MacAddress> {
    return try {
      if (!delegate.canRead()) return emptyMap()
      if (!hasWlanInterface()) return emptyMap()
      val wlanMac = delegate.await()
      val bytes = wlanMac.toBytes().toByteString()
      require(bytes.size == 6) { "MAC address consists of 6 octets." }
      val macAddress = MacAddress(bytes)
      mapOf("wlan0" to macAddress)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Timber.e(e, "Failed to get MAC addresses.")
      emptyMap()
    }
  }

  public companion object {

    // Wireless interfaces carry the "wl" name prefix.
    private fun hasWlanInterface(): Boolean =
      NetworkInterface.getNetworkInterfaces().iterator().asSequence()
        .any { it.name.startsWith("wl") }

  }
}
