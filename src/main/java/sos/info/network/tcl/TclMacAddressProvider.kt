/*
 * Asks a TCL device-management client for the Ethernet MAC address and whether the client can be
 * used. Both client calls run on the IO dispatcher.
 */
package sos.info.network.tcl

import dev.zacsweers.metro.Inject

import io.torronix.dm.tcl.TclClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.info.network.MacAddress
import sos.info.network.MacAddressProvider

@Inject
class TclMacAddressProvider(
	private val client: TclClient,
) : MacAddressProvider {

	private val ioScheduler = Dispatchers.IO

	override suspend fun getMacAddresses() =
		withContext(ioScheduler) {
			buildMap {
				// If the result has no string under return, the map stays empty instead of
				// failing.
				client.deviceinfo.uidClient.call("deviceinfo.invoke", "getMACAddress").getString("return")
					?.let { put("eth0", MacAddress(MacAddress.parse(it))) }
			}
		}

	override suspend fun canGetMacAddresses() =
		withContext(ioScheduler) {
			// Any positive API version counts as support.
			client.versionClient.getApiVersion() > 0
		}
}
