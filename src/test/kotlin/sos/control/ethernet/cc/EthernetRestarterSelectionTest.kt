/*
 * Tests how CcEthernetModule's factory picks an ethernet restarter. Six vendor providers throw,
 * and the last provider is the default. If the default works it is returned as it is; if it
 * throws, the factory gives EthernetRestarter.Unsupported.
 */
package sos.control.ethernet.cc

import javax.inject.Provider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.ethernet.restart.EthernetRestarter

@RunWith(RobolectricTestRunner::class)
class EthernetRestarterSelectionTest {

    /**
     * Any call to this provider throws, as on a device with no vendor adapter.
     */
    private val vendor = Provider<EthernetRestarter> { error("no vendor restarter on this device") }

    @Test
    fun deviceWithoutVendorAdapterUsesTheDefaultRestarter() {
        val default = object : EthernetRestarter {
            override suspend fun restart() {}
            override suspend fun isRestartSupported() = true
        }
        val factory = CcEthernetModule_Companion_EthernetRestarterFactory(
            vendor, vendor, vendor, vendor, vendor, vendor, { default })
        assertSame(default, factory.get())
    }

    @Test
    fun failingRestarterIsReportedAsUnsupported() {
        val factory = CcEthernetModule_Companion_EthernetRestarterFactory(
            vendor, vendor, vendor, vendor, vendor, vendor, { error("adapter missing") })
        // The default's exception is not passed on; the factory returns the Unsupported object.
        assertSame(EthernetRestarter.Unsupported, factory.get())
    }
}
