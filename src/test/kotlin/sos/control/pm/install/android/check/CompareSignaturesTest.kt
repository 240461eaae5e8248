/*
 * Checks compareSignatures on two PackageInfo objects built from hex signature strings. It expects
 * the PackageManager codes for a match, a mismatch and an unsigned first package.
 */
package sos.control.pm.install.android.check

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompareSignaturesTest {

    /**
     * Fills the deprecated signatures field. With no hex arguments the array is empty, which is
     * the unsigned case.
     */
    private fun signed(vararg hex: String) = PackageInfo().apply {
        @Suppress("DEPRECATION")
        signatures = hex.map(::Signature).toTypedArray()
    }

    @Test
    fun updateMustCarryTheInstalledSignatures() {
        // Same set in another order matches; another signer or an unsigned update does not.
        assertEquals(PackageManager.SIGNATURE_MATCH, compareSignatures(signed("0a0b", "0c0d"), signed("0c0d", "0a0b")))
        assertEquals(PackageManager.SIGNATURE_NO_MATCH, compareSignatures(signed("0e0f"), signed("0a0b")))
        // The empty set is the first argument, which yields SIGNATURE_FIRST_NOT_SIGNED.
        assertEquals(PackageManager.SIGNATURE_FIRST_NOT_SIGNED, compareSignatures(signed(), signed("0a0b")))
    }
}
