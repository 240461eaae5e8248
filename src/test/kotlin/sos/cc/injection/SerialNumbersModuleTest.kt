/*
 * Checks that SerialNumbersModule.SerialNumbers, with the brand set on ShadowBuild, returns the
 * serial from the fourth argument's source directly. Every other source is a provider that fails
 * the test when called, and the caching factory fails too. Touching any other source, or wrapping
 * the chosen one in the cache, therefore breaks the test.
 */
package sos.cc.injection

import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers
import sos.id.serial.benq.BenqSerialNumbersFactory
import sos.id.serial.benq.BenqSicpSerialNumbers_Factory
import sos.id.serial.benq.XbhSerialNumbers_Factory
import sos.id.serial.cache.CachingSerialNumbers
import sos.id.serial.philips.PhilipsSerialNumbersFactory
import sos.id.serial.philips.TpvSerialNumbers_Factory
import sos.id.serial.sharp.SharpSerialNumbersFactory
import sos.id.serial.sharp.SharpSicpSerialNumbers_Factory
import sos.id.serial.android.AndroidSerialNumbers_Factory

/** The serial number source is chosen by brand: a Hisense display reads its serial from the Hisense source. */
@RunWith(RobolectricTestRunner::class)
class SerialNumbersModuleTest {

    /**
     * Generic, so one helper fills every source slot; calling it fails the test with a message
     * saying why.
     */
    private fun <T> unused() = Provider<T> { throw AssertionError("not this device's source") }

    @Test
    fun hisenseUsesHisenseSource() = runBlocking {
        ShadowBuild.setBrand("hisense")
        val cache = object : CachingSerialNumbers.Factory {
            // Throwing here shows that the chosen source is handed back without being wrapped in
            // the cache.
            override fun create(actual: Provider<out SerialNumbers>): CachingSerialNumbers = throw AssertionError("not cached on Hisense")
        }
        // Built only to satisfy another vendor factory's constructor, and its four providers are
        // never called.
        val android = AndroidSerialNumbers_Factory(unused(), unused(), unused(), unused())
        val hisense = object : SerialNumbers {
            override suspend fun await() = SerialNumber("HS-1")
            override suspend fun canRead() = true
        }
        // Arguments go by position; the fourth, Provider { hisense }, holds the fixed fake that
        // the brand should select.
        val numbers = SerialNumbersModule.SerialNumbers(
            cache, unused(),
            BenqSerialNumbersFactory(cache, BenqSicpSerialNumbers_Factory(unused()), XbhSerialNumbers_Factory(unused())),
            Provider { hisense }, unused(),
            PhilipsSerialNumbersFactory(cache, TpvSerialNumbers_Factory(unused()), android),
            SharpSerialNumbersFactory(cache, SharpSicpSerialNumbers_Factory(unused())),
            unused(), unused(),
        )
        // Only the fourth source's fixed value, HS-1, can come back here.
        assertEquals("HS-1", numbers.await().value)
    }
}
