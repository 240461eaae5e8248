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

/**
 * The earliest On or Off event that any rule gives after [time], or null when no rule has a time.
 */
fun computeNextEvent(rules: Map<Int, PowerTimerRule>, time: ZonedDateTime): TimedPowerEvent? {
    return rules.values.asSequence()
            .flatMap(RuleEvents(time))
            .minByOrNull { it.time }
}
