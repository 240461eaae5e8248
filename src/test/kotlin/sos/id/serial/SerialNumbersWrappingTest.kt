/*
 * Checks the safe() and withTimeout() wrappers around a SerialNumbers source.
 */
package sos.id.serial

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class SerialNumbersWrappingTest {

    private fun source(serial: String?) = object : SerialNumbers {
        // A null serial suspends forever, so only the timeout can end the call.
        override suspend fun await(): SerialNumber = serial?.let(::SerialNumber) ?: awaitCancellation()
        override suspend fun canRead() = true
    }

    @Test
    fun wrappedSourceRejectsPlaceholderSerialsAndGivesUpAfterTheTimeout() {
        val slow = source(null).safe().withTimeout(50.milliseconds)
        // Wrapping again with the same timeout returns the same object.
        assertSame(slow, slow.withTimeout(50.milliseconds))
        assertThrows(TimeoutCancellationException::class.java) { runBlocking { slow.await() } }

        val placeholder = source("0123456789ABCDEF").safe().withTimeout(50.milliseconds)
        // safe() rejects the placeholder with InvalidSerialNumberException even though the source
        // answers at once.
        assertThrows(InvalidSerialNumberException::class.java) { runBlocking { placeholder.await() } }
    }
}
