/*
 * Turns one power timer rule into its next On event, which carries the rule's volume, and its next
 * Off event, each placed after the given time on the rule's days.
 */
package sos.control.timer.power

import org.threeten.bp.ZonedDateTime
import sos.control.timer.nextOnDaysOfWeek

internal class RuleEvents(private val time: ZonedDateTime) : (PowerTimerRule) -> Sequence<TimedPowerEvent> {
    override fun invoke(rule: PowerTimerRule): Sequence<TimedPowerEvent> {
        val days = rule.days
        val timeOn = rule.timeOn
        val timeOff = rule.timeOff
        // A null timeOn or timeOff drops that event, so a rule with neither yields an empty
        // sequence.
        return listOfNotNull(
            timeOn?.let {
                TimedPowerEvent(nextOnDaysOfWeek(time, it, days), PowerEvent.On(rule.volume))
            },
            timeOff?.let { TimedPowerEvent(nextOnDaysOfWeek(time, it, days), PowerEvent.Off()) }
        ).asSequence()
    }
}
