/*
 * Holds one power timer rule: optional on and off times plus the weekdays it covers, checked when
 * the rule is built.
 */
package sos.control.timer.power.proprietary

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import kotlinx.serialization.Serializable
import sos.extra.kotlinx.serialization.threetenbp.LocalTimeSerializer

@Serializable
data class ProprietaryPowerTimerRule(
    @Serializable(with = LocalTimeSerializer::class)
    val timeOn: LocalTime? = null,
    @Serializable(with = LocalTimeSerializer::class)
    val timeOff: LocalTime? = null,
    val days: Set<DayOfWeek>
) {

    init {
        // Fails only when both times are null, so a rule with just timeOn or just timeOff set
        // passes.
        require(!(timeOn == timeOff && timeOn == null)) { "timeOn or timeOff must not be null" }
        require(days.isNotEmpty()) { "days must not be empty" }
    }
}
