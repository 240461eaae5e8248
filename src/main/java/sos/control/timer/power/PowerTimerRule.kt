/*
 * A serializable power schedule rule with optional on and off times, a non-empty set of weekdays
 * and a volume.
 */
package sos.control.timer.power

import kotlinx.serialization.Serializable
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

import sos.extra.kotlinx.serialization.threetenbp.DayOfWeekStringSerializer
import sos.extra.kotlinx.serialization.threetenbp.LocalTimeSerializer

@Serializable
data class PowerTimerRule(
	@Serializable(with = LocalTimeSerializer::class)
	val timeOn: LocalTime? = null,

	@Serializable(with = LocalTimeSerializer::class)
	val timeOff: LocalTime? = null,

	val days: Set<@Serializable(with = DayOfWeekStringSerializer::class) DayOfWeek>,

	val volume: Int,
) {
	init {
		// Fails only when both times are null, so timeOn=null with timeOff=08:00 is accepted.
		require(!(timeOn == timeOff && timeOn == null)) { "timeOn or timeOff must not be null" }
		require(days.isNotEmpty()) { "days must not be empty" }
	}
}
