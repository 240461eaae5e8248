package sos.control.timer

import org.threeten.bp.ZonedDateTime

/**
 * A [TimerEvent] scheduled for [time].
 */
internal data class ScheduledTimerEvent(val time: ZonedDateTime, val event: TimerEvent)
