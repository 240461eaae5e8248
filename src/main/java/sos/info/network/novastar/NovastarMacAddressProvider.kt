package sos.info.network.novastar

import io.torronix.vendor.novastar.systemsdk.NovastarSystemSdk
import sos.info.network.MacAddress
import sos.info.network.MacAddressProvider

class NovastarMacAddressProvider(
    private val systemSdk: NovastarSystemSdk
) : MacAddressProvider {

    /**
     * Each interface is added only when the SDK returns a MAC, so the map may be empty.
     */
    override suspend fun getMacAddresses(): Map<String, MacAddress> = buildMap {
        systemSdk.getWlanMac()?.let {
            this["wlan0"] = MacAddress(MacAddress.parse(it))
        }
        systemSdk.getEthernetMac()?.let {
            this["eth0"] = MacAddress(MacAddress.parse(it))
        }
    }
}
