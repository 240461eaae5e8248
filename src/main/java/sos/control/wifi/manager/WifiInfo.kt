/*
 * Holds one network's name, address, encryption flag and signal strength; toString labels rssi as
 * dBm.
 */
package sos.control.wifi.manager

data class WifiInfo(
    val ssid: String,
    val bssid: String?,
    val encrypted: Boolean?,
    val rssi: Int
) {
    override fun toString(): String =
        "WifiInfo(ssid=$ssid, bssid=$bssid, encrypted=$encrypted, rssi=Rssi(dBm=$rssi))"
}
