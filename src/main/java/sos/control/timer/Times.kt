@file:JvmName("Times")

package sos.control.timer

import kotlin.math.abs
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

/**
 * Returns the latest [time] at or before [t].
 *
 * The result is [time] on the day of [t] if [time] is not after the time of [t],
 * otherwise [time] on the day before.
 */
fun latestAtOrBefore(t: ZonedDateTime, time: LocalTime): ZonedDateTime {
    val l = t.toLocalDateTime()
    // Example: with t at 10:00, time 08:00 gives 08:00 the same day and time 12:00 gives 12:00 the
    // previous day. With a null offset, ofLocal moves a time in a gap forward by the gap and takes
    // the earlier offset in an overlap.
    return when {
        time == l.toLocalTime() -> t
        time < l.toLocalTime() -> t.with(time)
        else -> ZonedDateTime.ofLocal(
            LocalDateTime.of(l.toLocalDate().plusDays(-1L), time),
            t.zone, null
        )
    }
}

/**
 * Returns the latest [time] at or before [t] that falls on one of the given
 * [daysOfWeek].
 *
 * @throws IllegalArgumentException if [daysOfWeek] is empty.
 */
fun latestOnDaysOfWeek(t: ZonedDateTime, time: LocalTime, daysOfWeek: Set<DayOfWeek>): ZonedDateTime {
    if (daysOfWeek.isEmpty()) {
        throw IllegalArgumentException("daysOfWeek must not be empty")
    }
    val l = t.toLocalDateTime()
    // Go back when time is still ahead today or today is not listed. Otherwise today holds the
    // answer.
    return if (time > l.toLocalTime() || !daysOfWeek.contains(l.toLocalDate().dayOfWeek)) {
        // Counts the days back to each listed weekday, with today counting as 7. Example: on
        // Wednesday with MONDAY and FRIDAY, Monday gives 2 and Friday 5, so the result is 2 days
        // back.
        val byDaysBefore = daysOfWeek.map {
            val diff = it.value - l.toLocalDate().dayOfWeek.value
            when {
                diff < 0 -> abs(diff)
                else -> 7 - diff
            }
        }
        // Non-null because daysOfWeek was checked to be non-empty.
        val daysBefore = byDaysBefore.minOrNull()!!.toLong()
        val newD = l.toLocalDate().minusDays(daysBefore)
        ZonedDateTime.ofLocal(
            LocalDateTime.of(newD, time),
            t.zone, null
        )
    } else if (l.toLocalTime() != time) {
        t.with(time)
    } else {
        t
    }
}

/**
 * Returns the next [time] after [t].
 *
 * The result is [time] on the day of [t] if [time] is after the time of [t],
 * otherwise [time] on the day after.
 */
fun nextAtOrAfter(t: ZonedDateTime, time: LocalTime): ZonedDateTime {
    val l = t.toLocalDateTime()
    // Strictly after, so a time equal to that of t moves to the next day.
    return if (time > l.toLocalTime()) {
        t.with(time)
    } else {
        ZonedDateTime.ofLocal(
            LocalDateTime.of(l.toLocalDate().plusDays(1L), time),
            t.zone, null
        )
    }
}

/**
 * Returns the next [time] after [t] that falls on one of the given [daysOfWeek].
 *
 * @throws IllegalArgumentException if [daysOfWeek] is empty.
 */
fun nextOnDaysOfWeek(t: ZonedDateTime, time: LocalTime, daysOfWeek: Set<DayOfWeek>): ZonedDateTime {
    if (daysOfWeek.isEmpty()) {
        throw IllegalArgumentException("daysOfWeek must not be empty")
    }
    val l = t.toLocalDateTime()
    // Move ahead when time is not later than now or today is not listed.
    return if (time <= l.toLocalTime() || !daysOfWeek.contains(l.toLocalDate().dayOfWeek)) {
        // Counts the days forward to each listed weekday, with today counting as 7. Example: on
        // Friday with MONDAY and WEDNESDAY, Monday gives 3 and Wednesday 5, so the result is 3
        // days on.
        val byDaysAfter = daysOfWeek.map {
            val diff = it.value - l.toLocalDate().dayOfWeek.value
            if (diff <= 0) {
                7 + diff
            } else {
                diff
            }
        }
        val daysAfter = byDaysAfter.minOrNull()!!.toLong()
        ZonedDateTime.ofLocal(
            LocalDateTime.of(l.toLocalDate().plusDays(daysAfter), time),
            t.zone, null
        )
    } else {
        t.with(time)
    }
}
