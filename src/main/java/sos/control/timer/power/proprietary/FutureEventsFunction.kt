/*
 * Maps a power timer rule to its on and off events, each dated by nextOnDaysOfWeek from the fixed
 * reference time, so one instance can be applied to many rules.
 */
package sos.control.timer.power.proprietary

import org.threeten.bp.ZonedDateTime

import sos.control.timer.nextOnDaysOfWeek

/**
 *
 * @param time reference time from which the next on and off events are computed
 */
internal class FutureEventsFunction(
    private val time: ZonedDateTime
) : (ProprietaryPowerTimerRule) -> List<TimedProprietaryPowerEvent> {

    /**
     * Null times drop out through filterNotNull, so a rule yields zero, one or two events, with
     * the on event first when both exist.
     */
    override fun invoke(rule: ProprietaryPowerTimerRule): List<TimedProprietaryPowerEvent> = listOf(
        rule.timeOn?.let {
            TimedProprietaryPowerEvent(
                nextOnDaysOfWeek(time, it, rule.days),
                true
            )
        },

        rule.timeOff?.let {
            TimedProprietaryPowerEvent(
                nextOnDaysOfWeek(time, it, rule.days),
                false
            )
        }
    ).filterNotNull()
}
