/*
 * Lists MAC addresses of the platform's network interfaces, keyed by interface name. The blocking
 * interface queries run on the IO dispatcher.
 */
package sos.info.network

import java.net.NetworkInterface
import java.net.SocketException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.info.network.MacAddress.Companion.toMacAddress

internal class JavaMacAddressProvider : MacAddressProvider {

    override suspend fun getMacAddresses(): Map<String, MacAddress> = withContext(Dispatchers.IO) {

      NetworkInterface.getNetworkInterfaces()
        ?.iterator()
        ?.asSequence()
        .orEmpty()
        .filter { nic ->
          // Only interfaces named eth*, en* or wl*.
          nic.name.startsWith("eth") || nic.name.startsWith("en") || nic.name.startsWith("wl")
        }
        .filterNot { try { it.hardwareAddress == null } catch (e: SocketException) { true } }
        .associate {
          // The hardware address is read a second time here. The earlier filterNot only dropped
          // interfaces whose first read was null or threw.
          it.name to try {
            it.hardwareAddress!!
          } catch (e: SocketException) {
            // If this second read throws, it yields an empty array. filterValues then drops it
            // before conversion.
            byteArrayOf()
          }
        }
        .filterValues { it.isNotEmpty() }
        .mapValues { (_, array) -> array.toMacAddress() }

    }

}
