package sos.id.wlanmac

/**
 * Source of the device's WLAN MAC address.
 */
interface WlanMacs {
    suspend fun await(): WlanMac
    /**
     * True does not promise that await succeeds.
     */
    suspend fun canRead(): Boolean
}
