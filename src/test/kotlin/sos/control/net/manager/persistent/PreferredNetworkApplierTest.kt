/*
 * Checks that PreferredNetworkApplier does not switch off an enabled Ethernet adapter when Wi-Fi
 * is preferred but UnsupportedWifiManager cannot switch Wi-Fi on. A recording EthernetEnabled fake
 * stands in for the adapter.
 */
package sos.control.net.manager.persistent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.wifi.manager.UnsupportedWifiManager

@RunWith(RobolectricTestRunner::class)
class PreferredNetworkApplierTest {

    /**
     * Every setEnabled call is appended to switched and mirrored into enabledFlow, so an empty
     * switched list proves the applier never called it.
     */
    private class Ethernet(on: Boolean) : EthernetEnabled {
        val switched = mutableListOf<Boolean>()
        override val enabledFlow = MutableStateFlow(on)
        override suspend fun isEnabled() = enabledFlow.value
        override suspend fun canSetEnabled() = true
        override suspend fun setEnabled(enabled: Boolean) {
            switched += enabled
            enabledFlow.value = enabled
        }
    }

    @Test
    fun otherNetworksStayOnWhenThePreferredOneCannotBeSwitchedOn() = runBlocking {
        val ethernet = Ethernet(on = true)
        val applier = PreferredNetworkApplier(ethernet, UnsupportedWifiManager)
        // Only the Wi-Fi control is applied. Ethernet must stay as it is even though Wi-Fi cannot
        // come up.
        applier.apply(listOf(applier.controls.getValue(PreferredNetwork.Wifi)))
        assertEquals(emptyList<Boolean>(), ethernet.switched)
    }
}
