/*
 * Describes one power-timer entry as a policy supplies it. PowerTimerEnforcer turns each entry
 * into a PowerTimerRule and keys it by its number.
 */
package sos.policy.timer.power

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import sos.extra.kotlinx.serialization.threetenbp.DayOfWeekStringSerializer
import sos.extra.kotlinx.serialization.threetenbp.LocalTimeSerializer
import sos.telemetry.timer.serial.TimerTypeSerializer

/**
 * The number is read and written under the key type through TimerTypeSerializer. Weekdays are sets
 * of DayOfWeek, so repeated days collapse. Either time may be null.
 */
@Serializable
data class PolicyPowerTimerRule(
    @SerialName("type")
    @Serializable(TimerTypeSerializer::class)
    val number: Int,
    val weekdays: Set<@Serializable(DayOfWeekStringSerializer::class) DayOfWeek>,
    @Serializable(LocalTimeSerializer::class) val timeOn: LocalTime?,
    @Serializable(LocalTimeSerializer::class) val timeOff: LocalTime?,
    val volume: Int
)
