/*
 * Checks that a power timer rule map converts to its binder proto and back. The integer key
 * becomes a string, the day set becomes a bit mask, and toRule restores an equal rule.
 */
package sos.control.timer.power.aidl

import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.DayOfWeek.MONDAY
import org.threeten.bp.DayOfWeek.SUNDAY
import org.threeten.bp.LocalTime
import sos.control.timer.power.PowerTimerRule

class PowerTimerRulesProtosTest {

    @Test
    fun ruleCrossesTheBinderWithItsDaysAsBits() {
        val rule = PowerTimerRule(timeOn = LocalTime.of(7, 30), timeOff = LocalTime.of(22, 0), days = setOf(MONDAY, SUNDAY), volume = 5)

        val proto = mapOf(3 to rule).toProto()

        assertEquals(setOf("3"), proto.rules.keys)
        // The mask expected for this set covers both ends of the week, so a round trip that
        // dropped either day would fail the next check.
        assertEquals(0x41, proto.rules.getValue("3").days)
        assertEquals(rule, proto.rules.getValue("3").toRule())
    }
}
