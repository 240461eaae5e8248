/*
 * Checks the action timer's storage and its re-arming. The first test writes a rule in the old
 * preferences JSON format and reads it back through the data store, which must turn it into an
 * ActionTimerRule map. The second seeds two daily rules and lets the timer schedule both into a
 * recording scheduler. It then checks that handling one fired event re-arms only that rule.
 */
package sos.cc.timer.action

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Clock
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime
import sos.cc.injection.ActionTimerModule
import sos.control.power.ApplicationRestarter
import sos.control.power.DeviceRebooter
import sos.control.power.FakeDisplayPower
import sos.control.timer.TimerEvent
import sos.control.timer.TimerEventScheduler
import sos.control.timer.action.Action
import sos.control.timer.action.ActionEvent
import sos.control.timer.action.ActionTimerImpl
import sos.control.timer.action.ActionTimerRule

/** J67: action timer rules kept in the old preferences format move into the rules data store. */
@RunWith(RobolectricTestRunner::class)
class LegacyActionTimerRulesMigrationTest {

    @Test
    fun legacyRulesAreReadIntoTheDataStore() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        // Written with commit, which finishes before returning, so the data store created below
        // already finds the old rule: "r1", display off at 22:30 on Monday and Friday.
        context.getSharedPreferences("sos.timer.action", Context.MODE_PRIVATE).edit()
            .putString("rules", """{"r1":{"action":{"_type":"DisplayOff"},"time":"22:30","days":["MONDAY","FRIDAY"]}}""")
            .commit()

        // The first value the data store emits is the migrated content, read from the preferences
        // written above.
        val rules = ActionTimerModule.DataStore(context).data.first()

        assertEquals(
            mapOf("r1" to ActionTimerRule(Action.DisplayOff.instance, LocalTime.of(22, 30), setOf(DayOfWeek.MONDAY, DayOfWeek.FRIDAY))),
            rules
        )
    }

    @Test
    fun aFiredActionRearmsOnlyItsOwnTimer() = runBlocking {
        val scheduled = mutableListOf<TimerEvent>()
        val scheduler = object : TimerEventScheduler {
            override fun schedule(time: ZonedDateTime, event: TimerEvent) { scheduled += event }
            // Drops every recorded event the predicate matches.
            override fun removeMatching(predicate: (TimerEvent) -> Boolean) { scheduled.removeAll(predicate) }
        }
        val rebooter = object : DeviceRebooter {
            override suspend fun canRebootDevice() = false
            override suspend fun rebootDevice() {}
        }
        val restarter = object : ApplicationRestarter {
            override fun restartApplication(useStatusIntent: Boolean) {}
        }
        val store = ActionTimerModule.DataStore(RuntimeEnvironment.getApplication())
        // Every day of the week, so each rule always has a next time to schedule.
        val days = DayOfWeek.values().toSet()
        store.updateData {
            mapOf(
                "off" to ActionTimerRule(Action.DisplayOff.instance, LocalTime.of(22, 30), days),
                "on" to ActionTimerRule(Action.DisplayOn.instance, LocalTime.of(7, 0), days),
            )
        }
        val timer = ActionTimerImpl(store, FakeDisplayPower(), rebooter, restarter, Clock.systemDefaultZone(), scheduler)
        // Leaves one event per rule in the list; after the removal below only "on" is left.
        timer.awaitNextTime()
        // The timer manager drops a due event before handing it over.
        val fired = ActionEvent("off", Action.DisplayOff.instance)
        scheduled.remove(fired)

        timer.handleTimerEvent(fired)

        // "on" remains from the first scheduling and "off" is appended by the rearm; a second "on"
        // would mean the other rule was rescheduled too. The removal above matches by ActionEvent
        // equality.
        assertEquals(listOf("on", "off"), scheduled.map { (it as ActionEvent).id })
    }
}
