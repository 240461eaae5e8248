/*
 * Checks that the serial source under test returns the vendor serial property when it holds a
 * value and defers to the Android source when it is empty.
 */
package sos.id.serial.lenovo

import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemProperties
import sos.id.serial.android.AndroidSerialNumbers_Factory

@RunWith(RobolectricTestRunner::class)
class LenovoSerialNumbersTest {

    private class AndroidSourceAsked : RuntimeException()

    // Building the Android source fails with a marker, so a test sees when Lenovo falls back to it.
    private val android = AndroidSerialNumbers_Factory(
        Provider { throw AndroidSourceAsked() }, Provider { null }, Provider { null }, Provider { null })

    @Test
    fun lenovoPropertyIsTheSerialAndAnEmptyOneFallsBackToAndroid() = runBlocking {
        ShadowSystemProperties.override("ro.lenovosn2", "LNV12345")
        assertEquals("LNV12345", LenovoSerialNumbers(android).await().value)

        // An empty value counts as missing, so await turns to the Android source, which throws the
        // marker.
        ShadowSystemProperties.override("ro.lenovosn2", "")
        assertThrows(AndroidSourceAsked::class.java) { runBlocking { LenovoSerialNumbers(android).await() } }
        // Unit makes the block return Unit rather than the caught exception, because a JUnit test
        // method must return void.
        Unit
    }
}
