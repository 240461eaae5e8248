/*
 * Turns the device's network interfaces into a stream of telemetry measurements. `measurements`
 * combines four flows: the interface list, re-read each time the connectivity flow emits, plus the
 * Ethernet enabled state, the Wi-Fi enabled state and the current Wi-Fi info. Each combined value
 * becomes a list of Ethernet or Wi-Fi records, and other interfaces are dropped. Each list is
 * wrapped with `metric`, and equal consecutive results are suppressed.
 */
package sos.telemetry.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import sos.control.ethernet.manager.EthernetManager
import sos.control.wifi.manager.WifiInfo
import sos.control.wifi.manager.WifiManager
import sos.info.network.NetworkInfoProvider
import sos.info.network.Nic
import sos.info.network.subnetMasks
import sos.net.NetworkChecker
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

class NetworkTelemeter(
    private val checker: NetworkChecker,
    private val infoProvider: NetworkInfoProvider,
    private val ethernetManager: EthernetManager,
    private val wifiManager: WifiManager,
    private val dataFactory: NetworkInterfaceDataFactory
) : Telemeter {

    /**
     * `combine` waits until all four flows have emitted once, then re-emits whenever any one of
     * them changes.
     */
    override fun measurements(scope: CoroutineScope): Flow<Measurement<List<NetworkInterfaceData>>> =
        combine(
            checker.anyNetworkConnectedFlow.map { infoProvider.getNetworkInterfaces() },
            ethernetManager.enabledFlow,
            wifiManager.getEnabledFlow(),
            wifiManager.getWifiInfoFlow()
        ) { nics: List<Nic>, ethernetEnabled: Boolean, wifiEnabled: Boolean?, wifiInfo: WifiInfo? ->
            nics.mapNotNull { nic ->
                val isEthernet = nic.name.startsWith("eth") || nic.name.startsWith("en")
                val mac = nic.mac.toString()

                // A null link leaves gateway, IP, mask and DNS all null, so an interface without a
                // link is still reported.
                val link = nic.link
                val gateway = link?.gateway?.address
                val ip = link?.localAddress?.address
                // The mask is looked up in the `subnetMasks` map, and a key that is not in the map
                // gives null.
                val mask = link?.subnetMask?.let { subnetMasks[it] }
                val dns = link?.dns?.map { it.address }

                when {
                    // This branch is tested first, so a name starting with "eth" or "en" never
                    // reaches the Wi-Fi branch.
                    isEthernet -> NetworkInterfaceData.EthernetNetworkInterfaceData(
                        nic.name,
                        macAddress = mac,
                        disabled = !ethernetEnabled,
                        gateway = gateway,
                        localAddress = ip,
                        netmask = mask,
                        dns = dns
                    )
                    // The same `wifiInfo` is attached to every interface whose name starts with
                    // "wl".
                    nic.name.startsWith("wl") -> {
                        // Signal strength in percent, RSSI clamped to -90..-30 dBm
                        val strength = wifiInfo?.let {
                            ((it.rssi.coerceIn(-90, -30) - -90).toFloat() / 60 * 100).toInt()
                        }
                        NetworkInterfaceData.WifiNetworkInterfaceData(
                            nic.name,
                            macAddress = mac,
                            disabled = wifiEnabled?.not(),
                            gateway = gateway,
                            localAddress = ip,
                            netmask = mask,
                            dns = dns,
                            wifiStrength = strength,
                            wifiSsid = wifiInfo?.ssid
                        )
                    }
                    else -> null
                }
            }
        }
        .map { Measurement(metric, it, ListSerializer(NetworkInterfaceData.serializer())) }
        .distinctUntilChanged()

    companion object Metrics {
        // This metric tags every measurement that this telemeter emits.
        val metric = Metric("NETWORK_INTERFACES", "networkInterfaces", NetworkTelemeter::class)
    }
}
