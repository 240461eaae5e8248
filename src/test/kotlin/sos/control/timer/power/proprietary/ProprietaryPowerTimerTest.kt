package sos.control.timer.power.proprietary

import dagger.internal.SetFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.Clock
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import sos.control.timer.TimerEventProcessor
import sos.control.timer.TimerExecutionScheduler
import sos.control.timer.TimerManager
import sos.testing.InMemoryDataStore

class ProprietaryPowerTimerTest {

    @Test
    fun appliesTheLatestPastEventAndArmsTheNextOne() = runBlocking {
        val zone = ZoneId.systemDefault()
        // Monday 2026-12-14 10:00; the rule runs on Fridays only.
        val now = LocalDateTime.of(2026, 12, 14, 10, 0).atZone(zone)
        val clock = Clock.fixed(now.toInstant(), zone)
        var armed: Long? = null
        val manager = TimerManager(clock, SetFactory.builder<TimerEventProcessor>(0, 0).build(), object : TimerExecutionScheduler {
            override fun schedule(millis: Long) { armed = millis }
            override fun cancel() { armed = null }
        })
        val applied = mutableListOf<Boolean>()
        val hook = object : ProprietaryPowerTimerHooks {
            override suspend fun apply(on: Boolean): Boolean { applied += on; return true }
        }
        val timer = ProprietaryPowerTimerImpl(InMemoryDataStore(emptyMap()), clock, manager, listOf(hook))

        timer.set(1, ProprietaryPowerTimerRule(LocalTime.of(8, 0), LocalTime.of(20, 0), setOf(DayOfWeek.FRIDAY)))

        // Last Friday 20:00 (off) is the latest past event; next Friday 08:00 is the next one.
        assertEquals(listOf(false), applied)
        assertEquals(now.plusDays(4).with(LocalTime.of(8, 0)).toInstant().toEpochMilli(), armed)
    }

    @Test
    fun ruleTimesAreWrittenAsIsoTimes() {
        val rule = ProprietaryPowerTimerRule(LocalTime.of(8, 0), LocalTime.of(20, 0, 30, 500_000_000), setOf(DayOfWeek.FRIDAY))
        val json = Json.encodeToString(ProprietaryPowerTimerRule.serializer(), rule)
        assertEquals("""{"timeOn":"08:00:00","timeOff":"20:00:30.5","days":["FRIDAY"]}""", json)
        assertEquals(rule, Json.decodeFromString(ProprietaryPowerTimerRule.serializer(), json))
    }
}
