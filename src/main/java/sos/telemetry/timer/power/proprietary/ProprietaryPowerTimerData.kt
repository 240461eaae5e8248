/*
 * Holds one power timer rule in serializable form: a type id, the weekdays it covers, and optional
 * on and off times, each encoded by its own serializer.
 */
package sos.telemetry.timer.power.proprietary

import kotlinx.serialization.Serializable
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import sos.extra.kotlinx.serialization.threetenbp.DayOfWeekStringSerializer
import sos.extra.kotlinx.serialization.threetenbp.LocalTimeSerializer
import sos.telemetry.timer.serial.TimerTypeSerializer

/**
 * Both times default to null, so a rule may carry only an on time, only an off time, or neither.
 */
@Serializable
class ProprietaryPowerTimerData(
	@Serializable(with = TimerTypeSerializer::class) val type: Int,
	val weekdays: Set<@Serializable(with = DayOfWeekStringSerializer::class) DayOfWeek>,
	@Serializable(with = LocalTimeSerializer::class) val timeOn: LocalTime? = null,
	@Serializable(with = LocalTimeSerializer::class) val timeOff: LocalTime? = null
) {
	// Not set from timer rules; serialized only when it differs from the default.
	val volume: Int = 0
}
