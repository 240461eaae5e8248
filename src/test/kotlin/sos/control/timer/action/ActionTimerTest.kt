package sos.control.timer.action

import dagger.internal.SetFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.Clock
import sos.control.power.ApplicationRestarter
import sos.control.power.DeviceRebooter
import sos.control.power.FakeDisplayPower
import sos.control.timer.TimerEventProcessor
import sos.control.timer.TimerExecutionScheduler
import sos.control.timer.TimerManager
import sos.testing.InMemoryDataStore

class ActionTimerTest {

    private val done = mutableListOf<String>()
    private val display = FakeDisplayPower()
    private val rebooter = object : DeviceRebooter {
        override suspend fun canRebootDevice() = true
        override suspend fun rebootDevice() { done += "reboot" }
    }
    private val restarter = object : ApplicationRestarter {
        override fun restartApplication(useStatusIntent: Boolean) { done += "restart $useStatusIntent" }
    }

    @Test
    fun eachActionTypeReachesItsTarget() = runBlocking {
        val timer = ActionTimerImpl(InMemoryDataStore(emptyMap()), display, rebooter, restarter, Clock.systemDefaultZone(), manager(Clock.systemDefaultZone()) {})
        timer.performAction(Action.DisplayOff.instance)
        assertEquals(false, display.awaitScreenState())
        timer.performAction(Action.DisplayOn.instance)
        assertEquals(true, display.awaitScreenState())
        timer.performAction(Action.RestartApp.instance)
        timer.performAction(Action.Reboot.instance)
        assertEquals(listOf("restart false", "reboot"), done)
    }

    private fun manager(clock: Clock, arm: (Long?) -> Unit) = TimerManager(
        clock,
        SetFactory.builder<TimerEventProcessor>(0, 0).build(),
        object : TimerExecutionScheduler {
            override fun schedule(millis: Long) = arm(millis)
            override fun cancel() = arm(null)
        }
    )
}
