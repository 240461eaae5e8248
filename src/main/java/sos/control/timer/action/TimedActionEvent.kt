/*
 * Pairs an ActionEvent with the ZonedDateTime it is scheduled for, with value equality over both
 * fields so that identical schedules compare equal.
 */
package sos.control.timer.action

import org.threeten.bp.ZonedDateTime

class TimedActionEvent(
    val time: ZonedDateTime,
    val event: ActionEvent
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedActionEvent) return false

        // ZonedDateTime equality compares the local date-time, offset and zone. The same instant
        // expressed in two zones therefore counts as a different event.
        if (time != other.time) return false
        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + event.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimedActionEvent(time=$time, event=$event)"
    }
}
