/*
 * Reads the wlan0 and eth0 MAC addresses from the vendor system SDK and parses each string.
 */
package sos.info.network.novastar

import io.torronix.vendor.novastar.systemsdk.NovastarSystemSdk
import sos.info.network.MacAddress
import sos.info.network.MacAddressProvider

class NovastarMacAddressProvider(
    private val systemSdk: NovastarSystemSdk
) : MacAddressProvider {

    override suspend fun getMacAddresses(): Map<String, MacAddress> = buildMap {
        // An address the SDK returns as null is skipped, so the map can be empty.
        systemSdk.wlanMac()?.let {
            this["wlan0"] = MacAddress.parse(it)
        }
        systemSdk.ethernetMac()?.let {
            this["eth0"] = MacAddress.parse(it)
        }
    }
}
