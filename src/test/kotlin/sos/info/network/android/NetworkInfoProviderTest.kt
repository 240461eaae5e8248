/*
 * Checks that MarshmallowNetworkInfoProvider lists one interface for each entry in the MAC
 * provider's map. It keeps each interface's name and MacAddress, and gives no link when no network
 * uses that interface.
 */
package sos.info.network.android

import android.content.Context
import android.net.ConnectivityManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sos.info.network.MacAddress
import sos.info.network.MacAddressProvider

/** The network interfaces the telemetry and status read: one per MAC the provider names. */
@RunWith(RobolectricTestRunner::class)
class NetworkInfoProviderTest {

    @Test
    fun listsEachInterfaceTheMacProviderNames() = runBlocking {
        val mac = MacAddress.parse("00:11:22:aa:bb:cc")
        val macs = object : MacAddressProvider {
            override suspend fun getMacAddresses() = mapOf("eth7" to mac)
        }
        // The app's ConnectivityManager is used as it is, with no networks added.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val nics = MarshmallowNetworkInfoProvider(macs, cm).getNetworkInterfaces()

        // The name and MAC come straight from the map entry.
        assertEquals(listOf("eth7" to mac), nics.map { it.name to it.mac })
        // No network of the system carries that interface, so it has no link.
        assertEquals(null, nics.single().link)
    }
}
