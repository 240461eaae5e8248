/*
 * Pins down the weekday and daily scheduling helpers against a fixed Wednesday 10:00 UTC. The
 * next-firing helpers never return the current instant; they return a strictly later one. The
 * latest-firing helpers do count the current instant. Every helper snaps to the given local time
 * on an allowed day.
 */
package sos.control.timer

import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.DayOfWeek.FRIDAY
import org.threeten.bp.DayOfWeek.MONDAY
import org.threeten.bp.DayOfWeek.WEDNESDAY
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

class TimesTest {

    // Wednesday 2026-12-16, 10:00.
    private val wed10 = ZonedDateTime.of(2026, 12, 16, 10, 0, 0, 0, ZoneOffset.UTC)

    /**
     * Builds a UTC instant on the hour, on the given day of the same month as wed10.
     */
    private fun at(day: Int, hour: Int) = ZonedDateTime.of(2026, 12, day, hour, 0, 0, 0, ZoneOffset.UTC)

    @Test
    fun nextFiringSkipsToTheNearestListedWeekday() {
        val days = setOf(MONDAY, WEDNESDAY)
        // Later today on a listed day fires today; a time already past moves to Monday.
        assertEquals(at(16, 12), nextOnDaysOfWeek(wed10, LocalTime.of(12, 0), days))
        // 08:00 has already passed on Wednesday, and Monday is the next listed day, five days
        // later.
        assertEquals(at(21, 8), nextOnDaysOfWeek(wed10, LocalTime.of(8, 0), days))
        // Exactly now is not "next": a one-day rule fires a week later.
        assertEquals(at(23, 10), nextOnDaysOfWeek(wed10, LocalTime.of(10, 0), setOf(WEDNESDAY)))
    }

    @Test
    fun latestFiringLooksBackToTheLastListedWeekday() {
        // Friday is listed but lies ahead this week, so the latest one is last week's.
        assertEquals(at(11, 12), latestOnDaysOfWeek(wed10, LocalTime.of(12, 0), setOf(FRIDAY)))
        // Today at exactly now counts.
        assertEquals(wed10, latestOnDaysOfWeek(wed10, LocalTime.of(10, 0), setOf(WEDNESDAY)))
    }

    @Test
    fun dailyWindowsAtOrAfterAndAtOrBefore() {
        // At exactly 10:00 the daily helper still moves on to the next day's 10:00 and does not
        // return now.
        assertEquals(at(17, 10), nextAtOrAfter(wed10, LocalTime.of(10, 0)))
        // 22:00 has not yet come today, so the latest one is the previous day's 22:00.
        assertEquals(at(15, 22), latestAtOrBefore(wed10, LocalTime.of(22, 0)))
    }

    @Test(expected = IllegalArgumentException::class)
    fun noWeekdayIsRejected() {
        // An empty weekday set has no firing at all and is rejected with IllegalArgumentException.
        nextOnDaysOfWeek(wed10, LocalTime.NOON, emptySet())
    }
}
