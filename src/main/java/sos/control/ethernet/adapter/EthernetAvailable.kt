package sos.control.ethernet.adapter

/**
 * Whether the device has an Ethernet interface at all.
 */
interface EthernetAvailable : EthernetComponent {
    suspend fun isAvailable(): Boolean
}
