package sos.control.ethernet.adapter

/**
 * Whether a cable is plugged in (the link has carrier), where that can be checked.
 */
interface EthernetCarrier : EthernetComponent {
    suspend fun hasCarrier(): Boolean
    suspend fun canCheckCarrier(): Boolean
}
