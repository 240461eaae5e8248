package sos.control.timer.power

import org.threeten.bp.ZonedDateTime
import sos.control.timer.nextOnDaysOfWeek

/**
 * Rules with no on time are skipped. An empty map, or one whose rules have no on times, gives
 * null.
 */
fun earliestPowerOnTime(rules: Map<Int, PowerTimerRule>, time: ZonedDateTime): ZonedDateTime? {
    return rules.values.asSequence()
            .filter { it.timeOn != null }
            .map { nextOnDaysOfWeek(time, it.timeOn!!, it.days) }
            .minOrNull()
}
