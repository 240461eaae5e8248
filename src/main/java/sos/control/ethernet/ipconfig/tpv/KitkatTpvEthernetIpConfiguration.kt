/*
 * Reads from a system setting whether a TPV-style Ethernet connection uses a static IP or DHCP. A
 * companion decides whether the device has that setting and builds the reader. Factory.isSupported
 * should be checked before create, because create casts the service to the legacy EthernetManager,
 * and that cast throws when the service is absent or of another type.
 */
package sos.control.ethernet.ipconfig.tpv

import android.content.ContentResolver
import android.content.Context
import android.net.ethernet.EthernetManager
import android.os.Build
import android.provider.Settings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import sos.control.ethernet.ipconfig.EthernetIpConfiguration
import sos.control.ethernet.ipconfig.IpAssignment

class KitkatTpvEthernetIpConfiguration internal constructor (
  private val contentResolver: ContentResolver
) : EthernetIpConfiguration {

  /**
   * The settings read runs on the IO dispatcher, which keeps the content resolver query off the
   * caller's thread.
   */
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO

  override suspend fun isSupported() = true

  override suspend fun getIpAssignment(): IpAssignment? {
    return withContext(dispatcher) {
      // A missing setting yields -1. Only 1 means static, and 0, -1 or any other value maps to
      // DHCP.
      val mode = Settings.System.getInt(
        contentResolver,
        "ethernet_use_static_ip",
        -1
      )
      if (mode == 1) {
        IpAssignment.Static.INSTANCE
      } else {
        IpAssignment.Dhcp.INSTANCE
      }
    }
  }

  companion object Factory {

    fun isSupported(context: Context): Boolean {

      // API 24 and above is rejected without probing the device.
      if (Build.VERSION.SDK_INT >= 24) {
        return false
      }

      // Support requires both the legacy EthernetManager service and the ETHERNET_USE_STATIC_IP
      // field on Settings.System. Any throw, including a null service, a failed cast or a missing
      // field, returns false.
      val isKitkat = try {
        val manager = runBlocking(Dispatchers.Main.immediate) {
          context.getSystemService(Context.ETHERNET_SERVICE)
        } as EthernetManager

        Settings.System::class.java.getDeclaredField("ETHERNET_USE_STATIC_IP")

        true
      } catch (e: Throwable) {
        false
      }

      return isKitkat
    }

    fun create(context: Context): KitkatTpvEthernetIpConfiguration {

      val manager = runBlocking(Dispatchers.Main.immediate) {
        context.getSystemService(Context.ETHERNET_SERVICE)
      } as EthernetManager

      val contentResolver = context.contentResolver
      return KitkatTpvEthernetIpConfiguration(contentResolver)
    }
  }
}
