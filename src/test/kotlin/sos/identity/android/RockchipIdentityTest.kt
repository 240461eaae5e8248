/*
 * Checks that RockchipIdentityManager puts the Build device value directly before the uppercase
 * WLAN MAC, with no separator, and hashes that text into a SHA-256 hex digest.
 */
package sos.identity.android

import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import sos.id.wlanmac.WlanMac
import sos.id.wlanmac.WlanMacs

@RunWith(RobolectricTestRunner::class)
class RockchipIdentityTest {

    @Test
    fun giadaJhs561UidIsTheSha256OfDeviceAndWlanMac() = runBlocking {
        // Of the three Build values set here, only the device enters the hashed text.
        ShadowBuild.setBrand("giada")
        ShadowBuild.setModel("jhs561")
        ShadowBuild.setDevice("jhs561dev")
        val macs = object : WlanMacs {
            override suspend fun await() = WlanMac("00:11:22:aa:bb:cc")
            override suspend fun canRead() = true
        }
        // SHA-256 of "jhs561dev00:11:22:AA:BB:CC"
        assertEquals(
            "60628181b1bdc9ad71b9590e715fd25c8e5cf5c5cebf2f124a0a1c4c78decb99",
            RockchipIdentityManager(Provider { macs }).deviceUid().value,
        )
    }
}
