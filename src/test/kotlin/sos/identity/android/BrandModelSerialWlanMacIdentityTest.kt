/*
 * Checks BrandModelSerialWlanMacIdentityManager: the UID is a SHA-256 hex digest of brand, model,
 * serial and WLAN MAC joined with underscores, with the MAC in its uppercase printed form. The
 * manager reports itself unsupported when the MAC cannot be read.
 */
package sos.identity.android

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.Model
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers
import sos.id.wlanmac.WlanMac
import sos.id.wlanmac.WlanMacs

class BrandModelSerialWlanMacIdentityTest {

    /**
     * Every source is readable except the MAC, whose canRead follows macReadable, so one builder
     * serves both the supported case and the unsupported case.
     */
    private fun manager(macReadable: Boolean) = BrandModelSerialWlanMacIdentityManager(
        object : BrandModel {
            override suspend fun canReadBrand() = true
            override suspend fun brand() = Brand("Sony")
            override suspend fun canReadModel() = true
            override suspend fun model() = Model("FW-55BZ35L")
        },
        object : SerialNumbers {
            override suspend fun await() = SerialNumber("S01")
            override suspend fun canRead() = true
        },
        object : WlanMacs {
            override suspend fun await() = WlanMac("00:11:22:aa:bb:cc")
            override suspend fun canRead() = macReadable
        },
    )

    @Test
    fun uidIsTheSha256OfBrandModelSerialAndMac() = runBlocking {
        // SHA-256 of "Sony_FW-55BZ35L_S01_00:11:22:AA:BB:CC"
        assertEquals("8480564f988579c4aa3de781811b62a9da56734a9a8f0f637e00fd21141d8b1e", manager(true).deviceUid().value)
    }

    @Test
    fun unreadableWlanMacIsUnsupported() = runBlocking {
        // Only the MAC's canRead is false here, so the unsupported result comes from that source
        // alone.
        assertFalse(manager(false).isSupported())
    }
}
