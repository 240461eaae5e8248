package sos.telemetry.cpu

import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CpuTelemeterTest {
    @Test
    fun reportsBusyShareBetweenTwoSamples() = runBlocking {
        val stat = File.createTempFile("stat", null).apply { deleteOnExit() }
        stat.writeText("cpu  100 0 100 800 0 0 0\ncpu0 1 2 3 4\n")
        val telemeter = CpuTelemeter(flowOf(1_000), stat)

        val first = async { withTimeout(5_000) { telemeter.measurements(this).first() } }
        delay(300)
        // 300 busy and 100 idle jiffies since the first sample.
        stat.writeText("cpu  300 0 200 850 50 0 0\n")

        val measurement = first.await()
        assertEquals("CPU", measurement.metric.id)
        assertEquals(75f, measurement.value.usage, 0.01f)
    }
}
