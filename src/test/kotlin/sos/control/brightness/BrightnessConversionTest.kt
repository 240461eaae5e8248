/*
 * Checks the Brightness conversions between step counts, float levels and int ranges. It also
 * checks the JSON form that BrightnessSerializer gives: steps out of 100, with -1 for automatic.
 */
package sos.control.brightness

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import sos.control.timer.brightness.BrightnessSerializer

class BrightnessConversionTest {

    @Test
    fun stepsAndRangesScaleBothWays() {
        // 128 of 255 is about half, which is 50 of 100.
        assertEquals(50, fromSteps(128, 255).scale(100))
        // A nonzero level never scales down to 0; the ends map exactly.
        assertEquals(1, fromFloat(0.001f).scale(100))
        assertEquals(0, fromFloat(0f).scale(31))
        assertEquals(31, fromFloat(1f).scale(31))
        // 150 in 100..300 is a quarter; a quarter on -32..31 is -16.
        assertEquals(-16, fromIntRange(150, 100..300).scaleToRange(-32..31))
    }

    @Test(expected = IllegalArgumentException::class)
    fun stepsAboveTheMaximumAreRejected() {
        // A step count above its maximum (101 of 100) is refused with IllegalArgumentException.
        fromSteps(101, 100)
    }

    @Test
    fun serializedAsStepsOutOf100WithMinusOneForAutomatic() {
        // 40 of 100 is written as the bare number 40.
        assertEquals("40", Json.encodeToString(BrightnessSerializer, fromSteps(40, 100)))
        assertEquals("-1", Json.encodeToString(BrightnessSerializer, Brightness.Automatic.INSTANCE))
        assertSame(Brightness.Automatic.INSTANCE, Json.decodeFromString(BrightnessSerializer, "-1"))
        // Decoding 40 gives a value equal to fromSteps(40, 100), which makes the number format a
        // full round trip.
        assertEquals(fromSteps(40, 100), Json.decodeFromString(BrightnessSerializer, "40"))
    }

    @Test(expected = IllegalStateException::class)
    fun serializedValueOutOfRangeIsRejected() {
        // Decoding 101 fails with IllegalStateException rather than the IllegalArgumentException
        // that fromSteps gives for the same overflow.
        Json.decodeFromString(BrightnessSerializer, "101")
    }
}
