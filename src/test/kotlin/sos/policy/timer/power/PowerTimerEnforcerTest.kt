package sos.policy.timer.power

import dagger.internal.SetFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Clock
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import sos.control.timer.TimerEventProcessor
import sos.control.timer.TimerExecutionScheduler
import sos.control.timer.TimerManager
import sos.control.timer.power.PowerTimerImpl
import sos.control.timer.power.PowerTimerRule
import sos.testing.InMemoryDataStore

@RunWith(RobolectricTestRunner::class)
class PowerTimerEnforcerTest {
    @Test
    fun policyTimersReplaceTheDeviceTimers() = runBlocking {
        val clock = Clock.systemDefaultZone()
        val manager = TimerManager(
            clock,
            SetFactory.builder<TimerEventProcessor>(0, 0).build(),
            object : TimerExecutionScheduler {
                override fun schedule(millis: Long) {}
                override fun cancel() {}
            },
        )
        val store = InMemoryDataStore<Map<Int, PowerTimerRule>>(mapOf(2 to PowerTimerRule(LocalTime.of(6, 0), null, setOf(DayOfWeek.SUNDAY), volume = 10)))
        val enforcer = PowerTimerEnforcer(PowerTimerImpl(store, clock, manager, emptyList()))
        val rules = Json.decodeFromString(
            enforcer.serializerFor("TIMERS"),
            """[{"type":"TIMER_1","weekdays":["MONDAY"],"timeOn":"08:00:00","timeOff":"20:00:00","volume":30}]""",
        )

        enforcer.store(rules, "TIMERS")
        val job = launch { enforcer.observe().collect {} }

        val enforced = withTimeout(5_000) { store.data.first { 1 in it } }
        assertEquals(mapOf(1 to PowerTimerRule(LocalTime.of(8, 0), LocalTime.of(20, 0), setOf(DayOfWeek.MONDAY), volume = 30)), enforced)
        job.cancel()
    }
}
