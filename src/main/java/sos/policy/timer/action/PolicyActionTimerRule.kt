/*
 * Describes one scheduled power action from a policy: a uid, the action kind, the weekdays and the
 * time of day. Weekdays and time use the threetenbp string serializers.
 */
package sos.policy.timer.action

import kotlinx.serialization.Serializable
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import sos.extra.kotlinx.serialization.threetenbp.DayOfWeekStringSerializer
import sos.extra.kotlinx.serialization.threetenbp.LocalTimeSerializer

@Serializable
data class PolicyActionTimerRule(
    val uid: String,
    val powerType: PowerType,
    val weekdays: Set<@Serializable(DayOfWeekStringSerializer::class) DayOfWeek>,
    @Serializable(LocalTimeSerializer::class) val time: LocalTime
)
