/*
 * Verifies that the brightness telemeter turns a manager's stream of brightness changes into
 * BRIGHTNESS records. Each record is encoded to JSON so that the exact wire shape is checked. The
 * fake manager's flow mixes relative levels with Automatic and a repeated value.
 */
package sos.telemetry.brightness

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.brightness.Brightness
import sos.control.brightness.BrightnessManager

@RunWith(RobolectricTestRunner::class)
class BrightnessTelemeterTest {
    /**
     * Builds a relative level from a fraction. scale rounds, so 0.5 of 255 gives 128, and
     * scaleToRange adds the range's first value to the scaled span.
     */
    private fun relative(fraction: Float) = object : Brightness.Relative() {
        override fun getFraction() = fraction
        override fun scale(max: Int) = Math.round(fraction * max)
        override fun scaleToRange(range: IntRange) = range.first + scale(range.last - range.first)
    }

    @Test
    fun reportsEachChangeOfRelativeBrightnessAsAPercentRecord() = runBlocking {
        val half = relative(0.5f)
        val manager = object : BrightnessManager {
            override suspend fun getBrightness(): Brightness = half
            override suspend fun canSetBrightness() = false
            override suspend fun setBrightness(brightness: Brightness) {}
            override fun brightnessFlow(): Flow<Brightness> =
                flowOf(half, Brightness.Automatic.INSTANCE, half, relative(0.8f))
        }

        // Each record carries its own serializer, so the cast lets Json encode the value without
        // knowing its concrete type.
        val records = BrightnessTelemeter(manager).measurements(this).toList().map {
            @Suppress("UNCHECKED_CAST")
            it.metric.id to Json.encodeToString(it.serializer as KSerializer<Any>, it.value)
        }

        // Expected trace: 0.5 gives 50, Automatic gives no record, the second 0.5 gives none even
        // though Automatic came between, and 0.8 gives 80.
        assertEquals(listOf("BRIGHTNESS" to """{"brightness":50}""", "BRIGHTNESS" to """{"brightness":80}"""), records)
    }
}
