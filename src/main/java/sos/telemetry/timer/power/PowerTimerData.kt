/*
 * Holds one timer entry's number, weekdays, optional on and off times and volume in a
 * kotlinx-serializable form. The number is written under the key "type" through
 * TimerTypeSerializer, and days and times use threetenbp string serializers.
 */
package sos.telemetry.timer.power

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import sos.extra.kotlinx.serialization.threetenbp.DayOfWeekStringSerializer
import sos.extra.kotlinx.serialization.threetenbp.LocalTimeSerializer
import sos.telemetry.timer.serial.TimerTypeSerializer

@Serializable
class PowerTimerData(
    @SerialName("type")
    @Serializable(with = TimerTypeSerializer::class)
    val number: Int,
    val weekdays: Set<@Serializable(with = DayOfWeekStringSerializer::class) DayOfWeek>,
    @Serializable(with = LocalTimeSerializer::class)
    val timeOn: LocalTime?,
    @Serializable(with = LocalTimeSerializer::class)
    val timeOff: LocalTime?,
    val volume: Int,
) {
    /**
     * Takes volume second and forwards it to the primary constructor's last slot;
     * PowerTimerTelemeter calls this form.
     */
    constructor(
        number: Int,
        volume: Int,
        weekdays: Set<DayOfWeek>,
        timeOn: LocalTime?,
        timeOff: LocalTime?,
    ) : this(number, weekdays, timeOn, timeOff, volume)

    /**
     * A missing on or off time prints as "null".
     */
    override fun toString(): String = "(" +
        "number=" + number + ", " +
        "weekdays=" + weekdays + ", " +
        "timeOn=" + timeOn + ", " +
        "timeOff=" + timeOff + ", " +
        "volume=" + volume + ")"
}
