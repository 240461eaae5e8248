/*
 * Encodes an 11-byte timer command from a timer number, a set of weekdays and an optional
 * switch-on time. Construction turns the days into a bitmask and the time into hour and minute
 * bytes, and the init block then validates them. encode packs the timer number and the on/off
 * flags into one control byte. The off time is never set, so its flag and its fields stay zero.
 */
package io.torronix.vendor.benq.sicp.command

import io.torronix.vendor.benq.sicp.Command
import io.torronix.vendor.benq.sicp.util.Validation
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

class SetTimer(
    private val timer: Int,
    days: Set<DayOfWeek>,
    time: LocalTime?
) : Command() {

    // Bit 0 is Sunday, bits 1 to 6 are Monday to Saturday.
    private val dayMask: Byte = run {
        // Example: MONDAY and SUNDAY give mask 0b11, which is 3. An empty set leaves 0, and init
        // rejects that.
        var mask = 0
        if (days.contains(DayOfWeek.MONDAY)) mask = mask or (1 shl 1)
        if (days.contains(DayOfWeek.TUESDAY)) mask = mask or (1 shl 2)
        if (days.contains(DayOfWeek.WEDNESDAY)) mask = mask or (1 shl 3)
        if (days.contains(DayOfWeek.THURSDAY)) mask = mask or (1 shl 4)
        if (days.contains(DayOfWeek.FRIDAY)) mask = mask or (1 shl 5)
        if (days.contains(DayOfWeek.SATURDAY)) mask = mask or (1 shl 6)
        if (days.contains(DayOfWeek.SUNDAY)) mask = mask or 1
        mask.toByte()
    }

    private val hasTimeOn: Boolean = time != null

    private val timeOnHour: Byte = time?.hour?.toByte() ?: 0

    private val timeOnMinute: Byte = time?.minute?.toByte() ?: 0

    private val hasTimeOff: Boolean = false

    private val timeOffHour: Byte = 0

    private val timeOffMinute: Byte = 0

    private val inputSource: Int = 0x65

    /**
     * This block must stay below the property initializers. Kotlin runs them in declaration order,
     * so otherwise dayMask would still be zero and hasTimeOn false at this point.
     */
    init {
        Validation.checkRange(timer, 1, 7, "timer")
        require(dayMask != 0.toByte()) { "days must not be empty" }
        // hasTimeOff is always false, so a null time fails here.
        require(hasTimeOn || hasTimeOff) { "timeOn and/or timeOff must be set" }
        Validation.checkRange(inputSource, 0, 255, "inputSource")
    }

    override fun encode(): ByteString {
        return byteArrayOf(
                0x73,
                0xE0.toByte(),
                (timer or timeOffEnabledMask or timeOnEnabledMask or 0x40).toByte(),
                dayMask,
                timeOnHour, timeOnMinute,
                timeOffHour, timeOffMinute,
                inputSource.toByte(), 0x00,
                0x00
        ).toByteString()
    }

    override fun toString(): String {
        val dayMaskInt = dayMask.toInt()
        // Prints Monday first and Sunday last, even though Sunday is bit 0. Mask 3 prints M_____S.
        val daysString = buildString {
            append((if (dayMaskInt and (1 shl 1) == 1 shl 1) "M" else "_"))
            append((if (dayMaskInt and (1 shl 2) == 1 shl 2) "T" else "_"))
            append((if (dayMaskInt and (1 shl 3) == 1 shl 3) "W" else "_"))
            append((if (dayMaskInt and (1 shl 4) == 1 shl 4) "T" else "_"))
            append((if (dayMaskInt and (1 shl 5) == 1 shl 5) "F" else "_"))
            append((if (dayMaskInt and (1 shl 6) == 1 shl 6) "S" else "_"))
            append((if (dayMaskInt and 1 == 1) "S" else "_"))
        }
        val timeOnString = if (hasTimeOn) {
            "timeOn=" + String.format("%02d:%02d", timeOnHour, timeOnMinute) + ", "
        } else {
            "timeOn=null, "
        }
        val timeOffString = if (hasTimeOff) {
            "timeOff=" + String.format("%02d:%02d", timeOffHour, timeOffMinute) + ", "
        } else {
            "timeOff=null, "
        }
        return "SetTimer(timer=$timer, days=$daysString, $timeOnString${timeOffString}inputSource=0x${String.format("%02X", inputSource)})"
    }

    private val timeOnEnabledMask: Int
        get() = if (hasTimeOn) 0x20 else 0

    private val timeOffEnabledMask: Int
        get() = if (hasTimeOff) 0x10 else 0

}
