/*
 * Checks that HisenseWf25eIdentityManager reports support for a build with the tenant property and
 * model set below, and takes its UID from BrandModelEth0MacIdentityManager. That manager hashes
 * brand, model and the eth0 MAC as a SHA-256 hex digest. The MAC is printed in uppercase, and the
 * parts are joined with underscores.
 */
package sos.identity.android

import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.Model
import sos.info.network.MacAddress
import sos.info.network.MacAddressProvider

/** Hisense WF25E (a Geephon build): identity from brand, model and the eth0 MAC. */
@RunWith(RobolectricTestRunner::class)
class HisenseWf25eIdentityTest {

    @Test
    fun wf25eUsesBrandModelAndEth0Mac() = runBlocking {
        // The tenant property and the Build model are both set before isSupported is asked.
        ShadowSystemProperties.override("ro.product.tenant", "GEEPHON")
        ShadowBuild.setModel("WF25E")
        val eth0 = BrandModelEth0MacIdentityManager(
            object : BrandModel {
                override suspend fun canReadBrand() = true
                override suspend fun brand() = Brand("Hisense")
                override suspend fun canReadModel() = true
                override suspend fun model() = Model("WF25E")
            },
            object : MacAddressProvider {
                // MACs are keyed by interface name; here eth0 is the only entry, and its address
                // goes into the hash.
                override suspend fun getMacAddresses() = mapOf("eth0" to MacAddress.parse("00:11:22:aa:bb:cc"))
            },
        )
        // The eth0 manager is handed over as a Provider and supplies the UID.
        val hisense = HisenseWf25eIdentityManager(Provider { eth0 })
        assertTrue(hisense.isSupported())
        // SHA-256 of "Hisense_WF25E_00:11:22:AA:BB:CC"
        assertEquals("c27ae2772c5a0da788198c7277c6b98be296f68be1749a42c8c95b90c3f01b79", hisense.deviceUid().value)
    }
}
