/*
 * Maps a power timer rule to its on and off events, each dated by latestOnDaysOfWeek from the
 * fixed reference time, so one instance can be applied to many rules.
 */
package sos.control.timer.power.proprietary

import org.threeten.bp.ZonedDateTime

import sos.control.timer.latestOnDaysOfWeek

/**
 *
 * @param time reference time from which the latest on and off events are computed
 */
internal class PastEventsFunction(
    private val time: ZonedDateTime
) : (ProprietaryPowerTimerRule) -> List<TimedProprietaryPowerEvent> {

    /**
     * Null times drop out through filterNotNull, so a rule yields zero, one or two events, with
     * the on event first when both exist.
     */
    override fun invoke(rule: ProprietaryPowerTimerRule): List<TimedProprietaryPowerEvent> = listOf(
        rule.timeOn?.let {
            TimedProprietaryPowerEvent(
                latestOnDaysOfWeek(time, it, rule.days),
                true
            )
        },

        rule.timeOff?.let {
            TimedProprietaryPowerEvent(
                latestOnDaysOfWeek(time, it, rule.days),
                false
            )
        }
    ).filterNotNull()
}
