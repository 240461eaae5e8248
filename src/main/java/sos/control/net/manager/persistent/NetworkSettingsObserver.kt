/*
 * Turns the Wi-Fi and Ethernet enabled-state streams into one stream of NetworkSettingsChange
 * events, each tagged with its network.
 */
package sos.control.net.manager.persistent

import android.net.ConnectivityManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import sos.control.ethernet.manager.CompositeEthernetManager
import sos.control.ethernet.manager.EthernetManager
import sos.control.wifi.manager.WifiManager

class NetworkSettingsObserver(
    private val ethernet: EthernetManager,
    private val wifi: WifiManager,
    val connectivityManager: ConnectivityManager,
) {

    /**
     * The merged flow emits from both sources in arrival order, and a null Wi-Fi value maps to
     * false. The Ethernet manager must be a CompositeEthernetManager, or the cast throws
     * ClassCastException.
     */
    fun networkSettingsChangeFlow(): Flow<NetworkSettingsChange> {
        return listOf(
            wifi.getEnabledFlow().map { NetworkSettingsChange(PreferredNetwork.Wifi, it == true) },
            (ethernet as CompositeEthernetManager).adapter.enabledFlow.map { NetworkSettingsChange(PreferredNetwork.Ethernet, it) },
        ).merge()
    }

}
