/*
 * Holds the fallback configuration for devices without Ethernet support, and a helper that lazily
 * looks up the platform EthernetManager, logging any failure and yielding null.
 */
package sos.control.ethernet.ipconfig.android

import android.annotation.SuppressLint
import android.content.Context
import android.net.EthernetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import sos.control.ethernet.ipconfig.EthernetIpConfiguration
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

class AndroidEthernetIpConfiguration {

  /**
   * Reports no support, and asking it for the IP assignment throws UnsupportedOperationException,
   * so callers must check isSupported first.
   */
  object Unsupported : EthernetIpConfiguration {
    override suspend fun isSupported() = false
    override suspend fun getIpAssignment() = throw UnsupportedOperationException()
  }

  @SuppressLint("WrongConstant")
  internal class Factory(private val context: Context) {
    /**
     * Computed once per Factory instance without thread synchronization, so one instance should
     * not be shared across threads.
     */
    val ethernetManager by lazy(LazyThreadSafetyMode.NONE) {
      // The lookup runs on the main dispatcher. A throwing lookup or a failed cast is logged and
      // gives null.
      runBlocking(Dispatchers.Main.immediate) {
        try {
          context.getSystemService(Context.ETHERNET_SERVICE) as EthernetManager?
        } catch (e: Throwable) {
          Timber.e(e, "Failed to get '${Context.ETHERNET_SERVICE}' system service.")
          null
        }
      }
    }
  }
}
