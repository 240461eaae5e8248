/*
 * Reads the MAC of the first network interface whose name starts with "wl", running on the IO
 * dispatcher. await also rejects locally assigned addresses, while canRead only checks that an
 * address could be read and parsed.
 */
package sos.id.wlanmac

import java.net.NetworkInterface
import java.net.SocketException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkInterfaceWlanMacs : WlanMacs {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun await() = withContext(dispatcher) {
        readWlanMac().also { it.requireGlobal() }
    }

    override suspend fun canRead(): Boolean = withContext(dispatcher) {
        runCatching { readWlanMac() }.isSuccess
    }

    private fun readWlanMac(): WlanMac {
        @Suppress("BlockingMethodInNonBlockingContext")
        val networkInterfaces = try {
            // A SocketException while listing interfaces is rethrown as SecurityException.
            NetworkInterface.getNetworkInterfaces().asSequence()
        } catch (ex: SocketException) {
            throw SecurityException(ex)
        }

        val wlanInterface = networkInterfaces
            .filter { it.name.startsWith("wl") }
            .firstOrNull() ?: throw NoWifiException()

        // An interface without a hardware address counts as an invalid MAC, not as missing Wi-Fi.
        val mac = wlanInterface.hardwareAddress ?: throw InvalidWlanMacException()
        val address = try {
            MacAddress.fromBytes(mac)
        } catch (ex: Exception) {
            throw InvalidWlanMacException(mac.contentToString(), ex)
        }

        return WlanMac(address = address)
    }

}
