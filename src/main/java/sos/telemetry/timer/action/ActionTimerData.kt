/*
 * One scheduled power action as a serializable telemetry record, holding its uid, power action
 * kind, weekdays and time of day.
 */
package sos.telemetry.timer.action

import kotlinx.serialization.Serializable
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import sos.extra.kotlinx.serialization.threetenbp.DayOfWeekStringSerializer
import sos.extra.kotlinx.serialization.threetenbp.LocalTimeSerializer

@Serializable
class ActionTimerData(
    val uid: String,
    val powerType: PowerType,
    val weekdays: Set<@Serializable(DayOfWeekStringSerializer::class) DayOfWeek>,
    @Serializable(LocalTimeSerializer::class)
    val time: LocalTime
) {
    
    /**
     * Weekdays and time appear through their own toString, not through the serializers.
     */
    override fun toString(): String = "(uid='$uid', powerType=$powerType, weekdays=$weekdays, time=$time)"
}
