/*
 * Maps one rule-map entry to a TimedActionEvent. Its time comes from nextOnDaysOfWeek, applied to
 * the fixed reference time and the rule's time and days, and the entry key becomes the event id.
 */
package sos.control.timer.action

import kotlin.collections.Map.Entry
import org.threeten.bp.ZonedDateTime
import sos.control.timer.nextOnDaysOfWeek

private class TimedActionEventMapper(private val time: ZonedDateTime) :
    Function1<Entry<String, ActionTimerRule>, TimedActionEvent> {

    override fun invoke(entry: Entry<String, ActionTimerRule>): TimedActionEvent =
        TimedActionEvent(
            nextOnDaysOfWeek(time, entry.value.time, entry.value.days),
            ActionEvent(entry.key, entry.value.action)
        )
}
