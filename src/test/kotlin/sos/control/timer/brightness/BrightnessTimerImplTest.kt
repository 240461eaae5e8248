package sos.control.timer.brightness

import dagger.internal.SetFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.Clock
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import sos.control.brightness.Brightness
import sos.control.brightness.BrightnessManager
import sos.control.brightness.fromSteps
import sos.control.timer.TimerEventProcessor
import sos.control.timer.TimerExecutionScheduler
import sos.control.timer.TimerManager
import sos.testing.InMemoryDataStore

class BrightnessTimerImplTest {

    private class Display : BrightnessManager {
        val set = mutableListOf<Brightness>()
        override suspend fun getBrightness(): Brightness = set.last()
        override suspend fun canSetBrightness() = true
        override suspend fun setBrightness(brightness: Brightness) { set += brightness }
        override fun brightnessFlow(): Flow<Brightness> = emptyFlow()
    }

    @Test
    fun appliesTheRuleInForceAndArmsTheNextChange() = runBlocking {
        val zone = ZoneId.systemDefault()
        val now = LocalDateTime.of(2026, 12, 16, 10, 0).atZone(zone)
        val clock = Clock.fixed(now.toInstant(), zone)
        var armed: Long? = null
        val processors = mutableListOf<TimerEventProcessor>()
        val manager = TimerManager(
            clock,
            SetFactory.builder<TimerEventProcessor>(1, 0).addProvider { processors.single() }.build(),
            object : TimerExecutionScheduler {
                override fun schedule(millis: Long) { armed = millis }
                override fun cancel() { armed = null }
            }
        )
        val display = Display()
        val timer = BrightnessTimerImpl(InMemoryDataStore(emptyList()), display, clock, manager)
        processors += BrightnessTimerProcessor(timer)

        timer.replace(listOf(
            BrightnessTimerRule(LocalTime.of(8, 0), fromSteps(80, 100)),
            BrightnessTimerRule(LocalTime.of(20, 0), fromSteps(20, 100)),
        ))

        // 08:00 is the latest rule at 10:00; the next change is 20:00 today.
        assertEquals(listOf<Brightness>(fromSteps(80, 100)), display.set)
        assertEquals(now.with(LocalTime.of(20, 0)).toInstant().toEpochMilli(), armed)
    }
}
