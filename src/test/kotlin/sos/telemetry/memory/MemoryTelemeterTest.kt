package sos.telemetry.memory

import android.app.ActivityManager
import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemoryTelemeterTest {
    @Test
    fun reportsSystemMemory() = runBlocking {
        val am = RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            totalMem = 2_000_000_000
            availMem = 500_000_000
        })

        val measurement = MemoryTelemeter(am, flowOf(60_000)).measurements(this).first()

        assertEquals("MEMORY", measurement.metric.id)
        assertEquals(MemoryData(2_000_000_000, 500_000_000, false), measurement.value)
    }
}
