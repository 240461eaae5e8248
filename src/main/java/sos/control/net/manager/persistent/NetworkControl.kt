/*
 * Gives Ethernet and Wi-Fi one interface for naming, reading, toggling and checking whether
 * toggling is possible. The two factory functions wrap an EthernetEnabled adapter or a WifiManager
 * in anonymous objects that forward each call. Callers can then treat either network the same way.
 */
package sos.control.net.manager.persistent

import kotlinx.coroutines.flow.first
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.wifi.manager.WifiManager

interface NetworkControl {

    fun getName(): String

    suspend fun setEnabled(value: Boolean)

    suspend fun isEnabled(): Boolean

    suspend fun canSetEnabled(): Boolean

}

/**
 * Every call goes straight to the adapter, and the name is fixed as "ethernet".
 */
fun EthernetControl(enabled: EthernetEnabled): NetworkControl = object : NetworkControl {

    override fun getName(): String {
        return "ethernet"
    }

    override suspend fun setEnabled(value: Boolean) {
        enabled.setEnabled(value)
    }

    override suspend fun isEnabled(): Boolean {
        return enabled.isEnabled()
    }

    override suspend fun canSetEnabled(): Boolean {
        return enabled.canSetEnabled()
    }

}

fun WifiControl(wifiManager: WifiManager): NetworkControl = object : NetworkControl {

    override fun getName(): String {
        return "wifi"
    }

    override suspend fun setEnabled(value: Boolean) {
        wifiManager.setEnabled(value)
    }

    override suspend fun isEnabled(): Boolean {
        // Reads only the flow's first emission, and a null value counts as disabled.
        return wifiManager.getEnabledFlow().first() == true
    }

    // Toggling is allowed exactly when the manager reports Wi-Fi support.
    override suspend fun canSetEnabled(): Boolean {
        return wifiManager.isSupported()
    }

}
