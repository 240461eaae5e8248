package sos.control.ethernet.ipconfig

/**
 * Reads how the Ethernet interface gets its address (DHCP or static).
 */
interface EthernetIpConfiguration {
    suspend fun isSupported(): Boolean
    suspend fun getIpAssignment(): IpAssignment?
}
