/*
 * Converts power timer rules between the proto form and PowerTimerRule, with times as ISO local
 * time strings and days as a bit mask from Monday at bit 0 to Sunday at bit 6. toRule reads one
 * proto, and toProto writes a whole map keyed by the decimal string of each integer key.
 */
package sos.control.timer.power.aidl

import org.threeten.bp.DayOfWeek
import org.threeten.bp.DayOfWeek.FRIDAY
import org.threeten.bp.DayOfWeek.MONDAY
import org.threeten.bp.DayOfWeek.SATURDAY
import org.threeten.bp.DayOfWeek.SUNDAY
import org.threeten.bp.DayOfWeek.THURSDAY
import org.threeten.bp.DayOfWeek.TUESDAY
import org.threeten.bp.DayOfWeek.WEDNESDAY
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import sos.control.timer.power.PowerTimerRule

// Bit flag of each day in PowerTimerRuleProto.days
private val dayBits = mapOf(
        MONDAY to (1 shl 0),
        TUESDAY to (1 shl 1),
        WEDNESDAY to (1 shl 2),
        THURSDAY to (1 shl 3),
        FRIDAY to (1 shl 4),
        SATURDAY to (1 shl 5),
        SUNDAY to (1 shl 6)
)

internal fun PowerTimerRuleProto.toRule(): PowerTimerRule {
    // A null string leaves the time null, and a malformed one makes LocalTime.parse throw
    // DateTimeParseException.
    val timeOn = timeOn?.let { LocalTime.parse(it, DateTimeFormatter.ISO_LOCAL_TIME) }
    val timeOff = timeOff?.let { LocalTime.parse(it, DateTimeFormatter.ISO_LOCAL_TIME) }
    // For example, days 0x21 gives Monday and Saturday, and any bit above 0x40 is ignored.
    val days = mutableSetOf<DayOfWeek>().apply {
        if (days and 0x1 != 0) add(MONDAY)
        if (days and 0x2 != 0) add(TUESDAY)
        if (days and 0x4 != 0) add(WEDNESDAY)
        if (days and 0x8 != 0) add(THURSDAY)
        if (days and 0x10 != 0) add(FRIDAY)
        if (days and 0x20 != 0) add(SATURDAY)
        if (days and 0x40 != 0) add(SUNDAY)
    }

    return PowerTimerRule(timeOn = timeOn, timeOff = timeOff, days = days, volume = volume)
}

/**
 * LinkedHashMap keeps the source entry order, and for distinct days the sum equals a bitwise OR,
 * so Monday and Sunday give 1 + 64 = 65.
 */
internal fun Map<Int, PowerTimerRule>.toProto() = PowerTimerRulesProto(
        entries.associateTo(LinkedHashMap()) { (key, rule) -> key.toString() to
            PowerTimerRuleProto(
                    timeOn = rule.timeOn?.toString(),
                    timeOff = rule.timeOff?.toString(),
                    days = rule.days.asSequence().map { dayBits.getValue(it) }.sum(),
                    volume = rule.volume
            )
        }
)
