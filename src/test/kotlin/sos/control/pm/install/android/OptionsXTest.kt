/*
 * Checks that toInstallFlags turns Options into an integer of install flags.
 */
package sos.control.pm.install.android

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.pm.install.Options
import sos.control.pm.install.OptionsBuilder

@RunWith(RobolectricTestRunner::class)
class OptionsXTest {

    private fun flags(allowTest: Boolean, grant: Boolean) = Options(OptionsBuilder().apply {
        this.allowTest = allowTest
        grantRuntimePermissions = grant
    }).toInstallFlags()

    @Test
    fun installAlwaysReplacesAndAddsTheRequestedFlags() {
        // 0x2 is present with every option set. allowTest adds 0x4 and grantRuntimePermissions
        // adds 0x100, each combined by bitwise or.
        assertEquals(0x2, flags(allowTest = false, grant = false))
        assertEquals(0x2 or 0x4, flags(allowTest = true, grant = false))
        assertEquals(0x2 or 0x100, flags(allowTest = false, grant = true))
    }
}
