/*
 * Checks WlanMac parsing: colon-separated hex text becomes six big-endian bytes and prints in
 * uppercase, and requireGlobal refuses addresses with the locally administered bit set.
 */
package sos.id.wlanmac

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class WlanMacTest {

    @Test
    fun parsesToBigEndianBytesAndPrintsUppercase() {
        val mac = WlanMac("00:1a:2b:3c:4d:5e")
        assertEquals("00:1A:2B:3C:4D:5E", mac.toString())
        assertArrayEquals(byteArrayOf(0x00, 0x1a, 0x2b, 0x3c, 0x4d, 0x5e), mac.toBytes())
        mac.requireGlobal()
    }

    @Test(expected = LocallyAssignedWlanMacException::class)
    fun locallyAssignedAddressIdentifiesNoDevice() {
        // The first octet 0x02 has the locally administered bit set, so requireGlobal throws.
        WlanMac("02:00:00:00:00:00").requireGlobal()
    }

    @Test(expected = InvalidWlanMacException::class)
    fun malformedAddressIsInvalid() {
        // Only three octets are given, so the constructor itself throws.
        WlanMac("02:00:00")
    }
}
