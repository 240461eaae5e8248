/*
 * Reads the device's MAC address from the Bravia web API's system info and reports it as the only
 * entry, under the key eth0.
 */
package sos.info.network.sony.bravia

import dev.zacsweers.metro.Inject

import io.torronix.vendor.sony.bravia.webapi.BraviaWebApi
import io.torronix.vendor.sony.bravia.webapi.getSystemInfo

import sos.info.network.MacAddress
import sos.info.network.MacAddressProvider

@Inject
class SonyBraviaMacAddressProvider(
	private val webApi: BraviaWebApi,
) : MacAddressProvider {

	/**
	 * Each call makes a new system info request, and nothing is cached.
	 */
	override suspend fun getMacAddresses() =
		webApi.getSystemInfo().let { systemInfo ->
			mapOf("eth0" to MacAddress.parse(systemInfo.macAddr))
		}

	suspend fun canGetMacAddresses() = false
}
