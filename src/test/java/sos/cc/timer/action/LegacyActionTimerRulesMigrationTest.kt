package sos.cc.timer.action

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import sos.cc.injection.ActionTimerModule
import sos.control.timer.action.Action
import sos.control.timer.action.ActionTimerRule

/** J67: action timer rules kept in the old preferences format move into the rules data store. */
@RunWith(RobolectricTestRunner::class)
class LegacyActionTimerRulesMigrationTest {

    @Test
    fun legacyRulesAreReadIntoTheDataStore() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        context.getSharedPreferences("sos.timer.action", Context.MODE_PRIVATE).edit()
            .putString("rules", """{"r1":{"action":{"_type":"DisplayOff"},"time":"22:30","days":["MONDAY","FRIDAY"]}}""")
            .commit()

        val rules = ActionTimerModule.DataStore(context).data.first()

        assertEquals(
            mapOf("r1" to ActionTimerRule(Action.DisplayOff.instance, LocalTime.of(22, 30), setOf(DayOfWeek.MONDAY, DayOfWeek.FRIDAY))),
            rules
        )
    }
}
