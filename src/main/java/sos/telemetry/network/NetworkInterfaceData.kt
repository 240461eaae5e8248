/*
 * Models a network interface as serializable data, in a Wi-Fi or an Ethernet form that share name,
 * MAC and address fields; Wi-Fi adds signal strength and SSID.
 */
package sos.telemetry.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed lets kotlinx.serialization encode either variant polymorphically, tagging each with
 * its SerialName as the class discriminator.
 */
@Serializable
sealed interface NetworkInterfaceData {
    /**
     * Only name and macAddress are required; the other fields may be null.
     */
    @Serializable
    @SerialName("wifi")
    data class WifiNetworkInterfaceData(
        val name : String,
        val macAddress: String,
        val disabled: Boolean?,
        val gateway: String?,
        val localAddress: String?,
        val netmask: String?,
        val dns: List<String>?,
        val wifiStrength: Int?,
        val wifiSsid: String?,
    ) : NetworkInterfaceData

    /**
     * Carries the same fields as the Wi-Fi variant, minus wifiStrength and wifiSsid.
     */
    @Serializable
    @SerialName("ethernet")
    data class EthernetNetworkInterfaceData(
        val name : String,
        val macAddress: String,
        val disabled: Boolean?,
        val gateway: String?,
        val localAddress: String?,
        val netmask: String?,
        val dns: List<String>?,
    ) : NetworkInterfaceData
}
