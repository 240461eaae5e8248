package sos.control.timer.power

import dagger.internal.SetFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.Clock
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import sos.control.power.FakeDisplayPower
import sos.control.timer.TimerEventProcessor
import sos.control.timer.TimerExecutionScheduler
import sos.control.timer.TimerManager
import sos.control.volume.Volume
import sos.control.volume.VolumeManager
import sos.control.volume.fromSteps
import sos.testing.InMemoryDataStore

class PowerTimerTest {

    private class MovableClock(var now: Instant, private val zone: ZoneId) : Clock() {
        override fun getZone() = zone
        override fun withZone(zone: ZoneId) = MovableClock(now, zone)
        override fun instant() = now
    }

    private class Volumes : VolumeManager {
        val set = mutableListOf<Volume>()
        override fun getVolumes(): Flow<Volume> = emptyFlow()
        override suspend fun getVolume() = set.last()
        override suspend fun setVolume(volume: Volume) { set += volume }
        override suspend fun canSetVolume() = true
    }

    @Test
    fun weekdayRuleTurnsTheDisplayOffAndOnAtItsTimes() = runBlocking {
        val zone = ZoneId.systemDefault()
        // Wednesday 2026-12-16 10:00.
        val wed = LocalDateTime.of(2026, 12, 16, 10, 0).atZone(zone)
        val clock = MovableClock(wed.toInstant(), zone)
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
        val display = FakeDisplayPower()
        val volumes = Volumes()
        val timer = PowerTimerImpl(InMemoryDataStore(emptyMap()), clock, manager, listOf(DefaultPowerTimerHooks(display, volumes)))
        processors += PowerTimerProcessor(timer)

        val weekdays = setOf(DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY)
        timer.replace(mapOf(1 to PowerTimerRule(LocalTime.of(8, 0), LocalTime.of(20, 0), weekdays, volume = 30)))

        // At 10:00 the next change is today's 20:00 off.
        val off = wed.with(LocalTime.of(20, 0)).toInstant()
        assertEquals(off.toEpochMilli(), armed)
        clock.now = off
        manager.execute()
        assertEquals(false, display.awaitScreenState())

        // Then Thursday's 08:00 on, with the rule's volume.
        val on = wed.plusDays(1).with(LocalTime.of(8, 0)).toInstant()
        assertEquals(on.toEpochMilli(), armed)
        clock.now = on
        manager.execute()
        assertEquals(true, display.awaitScreenState())
        assertEquals(listOf(fromSteps(30, 100)), volumes.set)
    }
}
