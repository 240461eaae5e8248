package sos.control.timer

import org.threeten.bp.ZonedDateTime

/**
 * Keeps the timers' pending events. Implemented by [TimerManager].
 */
interface TimerEventScheduler {

    /** Adds [event] to run at [time]. */
    fun schedule(time: ZonedDateTime, event: TimerEvent)

    /** Drops every pending event that [predicate] accepts. */
    fun removeMatching(predicate: (TimerEvent) -> Boolean)
}
