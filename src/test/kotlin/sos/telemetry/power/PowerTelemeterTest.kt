/*
 * Checks that the power telemeter reports the display's initial on state and then a change to off,
 * each as a DISPLAY_POWER_ON record, using a fake display power.
 */
package sos.telemetry.power

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.power.FakeDisplayPower

@RunWith(RobolectricTestRunner::class)
class PowerTelemeterTest {
    @Test
    fun screenOffIsReportedAsDisplayPowerRecord() = runBlocking {
        val power = FakeDisplayPower()
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is already
        // subscribed when screenOff is called. take(2) then ends the collection after the on and
        // off records.
        val records = async(start = CoroutineStart.UNDISPATCHED) { PowerTelemeter(power).measurements(this).take(2).toList() }
        power.screenOff()

        // The timeout turns a missing second record into a failure instead of a hang.
        val values = withTimeout(5_000) { records.await() }.map { it.metric.id to it.value }
        assertEquals(
            listOf("DISPLAY_POWER_ON" to DisplayPowerOnData(true), "DISPLAY_POWER_ON" to DisplayPowerOnData(false)),
            values,
        )
    }
}
