/*
 * Checks that the network telemeter merges interface data from the info provider with the ethernet
 * and Wi-Fi managers into one NETWORK_INTERFACES record. The fakes supply a connected checker and
 * three interfaces: eth0 with a link, and wlan0 and lo without one. Ethernet is reported disabled
 * and Wi-Fi enabled on a named network. The test compares only the first record against the
 * expected list.
 */
package sos.telemetry.network

import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.ethernet.manager.EthernetManager
import sos.control.wifi.manager.Mode
import sos.control.wifi.manager.WifiInfo
import sos.control.wifi.manager.WifiManager
import sos.info.network.IpAddress
import sos.info.network.MacAddress
import sos.info.network.NetworkInfoProvider
import sos.info.network.NetworkLink
import sos.info.network.Nic
import sos.net.NetworkChecker
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class NetworkTelemeterTest {

    private val checker = object : NetworkChecker {
        override val anyNetworkConnectedFlow: Flow<Boolean> = flowOf(true)
        override val isNetworkConnected = true
    }

    /**
     * eth0 has a prefix length of 24, which the expected record shows as 255.255.255.0. lo is
     * expected to be left out of the result.
     */
    private val nics = object : NetworkInfoProvider {
        override suspend fun getNetworkInterfaces() = listOf(
            Nic("eth0", MacAddress("0a0b0c0d0e0f".decodeHex()),
                NetworkLink(true, IpAddress("10.0.0.5"), 24, IpAddress("10.0.0.1"), listOf(IpAddress("10.0.0.2")))),
            Nic("wlan0", MacAddress("010203040506".decodeHex()), null),
            Nic("lo", MacAddress("000000000000".decodeHex()), null),
        )
    }

    /**
     * This dynamic proxy answers only getEnabledFlow and throws for every other method, so the
     * test fails loudly if the telemeter calls anything else on the ethernet manager.
     */
    private val ethernet = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EthernetManager::class.java)) { _, method, _ ->
        if (method.name == "getEnabledFlow") flowOf(false) else throw UnsupportedOperationException(method.name)
    } as EthernetManager

    private val wifi = object : WifiManager {
        override fun getMode() = throw UnsupportedOperationException()
        override suspend fun setMode(mode: Mode) = throw UnsupportedOperationException()
        override suspend fun isScanning() = false
        override suspend fun scan() = emptyList<WifiInfo>()
        override suspend fun isSupported() = true
        override fun getEnabledFlow(): Flow<Boolean?> = flowOf(true)
        override suspend fun setEnabled(enabled: Boolean) = Unit
        override suspend fun isConnected() = true
        // A signal of -60 is expected to appear as strength 50, and the network name "office" is
        // expected to be copied into the wlan0 entry.
        override fun getWifiInfoFlow(): Flow<WifiInfo?> = flowOf(WifiInfo("office", null, true, -60))
    }

    @Test
    fun reportsEthernetAndWifiInterfacesWithStateAndStrength() = runBlocking {
        val telemeter = NetworkTelemeter(checker, nics, ethernet, wifi, NetworkInterfaceDataFactory(Provider { Unit }))

        // Each fake flow emits once, so the first record reflects the fakes' initial values.
        val measurement = telemeter.measurements(this).first()

        assertEquals("NETWORK_INTERFACES", measurement.metric.id)
        // The third field follows the link's flag: true for eth0 even though the ethernet enabled
        // flow is false, and false for wlan0, which has no link and so no addresses. MAC bytes are
        // expected as upper-case hex joined by colons.
        assertEquals(
            listOf(
                NetworkInterfaceData.EthernetNetworkInterfaceData(
                    "eth0", "0A:0B:0C:0D:0E:0F", true, "10.0.0.1", "10.0.0.5", "255.255.255.0", listOf("10.0.0.2")),
                NetworkInterfaceData.WifiNetworkInterfaceData(
                    "wlan0", "01:02:03:04:05:06", false, null, null, null, null, 50, "office"),
            ),
            measurement.value,
        )
    }
}
