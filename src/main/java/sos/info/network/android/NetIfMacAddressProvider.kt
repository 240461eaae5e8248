/*
 * Builds a name-to-MAC map on the IO dispatcher. It lists netDir, keeps the names that start with
 * eth, en or wl, and reads, trims and parses each interface's address file.
 */
package sos.info.network.android

import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.info.network.MacAddress
import sos.info.network.MacAddressProvider

/**
 * Reads the MAC address of each eth*, en* and wl* interface from the kernel's network interface
 * files (/sys/class/net/NAME/address). An interface whose file is missing or unreadable is left out.
 */
class NetIfMacAddressProvider(
	private val netDir: File = File("/sys/class/net"),
) : MacAddressProvider {

	override suspend fun getMacAddresses(): Map<String, MacAddress> = withContext(Dispatchers.IO) {
		// listFiles() returns null when the directory cannot be listed, and orEmpty() turns that
		// into an empty map.
		netDir.listFiles().orEmpty()
			.filter { it.name.startsWith("eth") || it.name.startsWith("en") || it.name.startsWith("wl") }
			.mapNotNull { nic ->
				try {
					nic.name to MacAddress.parse(File(nic, "address").readText().trim())
				} catch (e: IOException) {
					null
				} catch (e: IllegalArgumentException) {
					// A value that MacAddress.parse rejects with IllegalArgumentException is
					// dropped as well.
					null
				}
			}
			.toMap()
	}
}
