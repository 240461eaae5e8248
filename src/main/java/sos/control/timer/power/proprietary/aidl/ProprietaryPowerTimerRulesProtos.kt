/*
 * Converts power timer rules between the domain rule type and its proto form, encoding weekdays as
 * a seven-bit mask with Monday in the lowest bit. Times travel as LocalTime text, and null times
 * stay null in both directions.
 */
package sos.control.timer.power.proprietary.aidl

import org.threeten.bp.DayOfWeek
import org.threeten.bp.DayOfWeek.FRIDAY
import org.threeten.bp.DayOfWeek.MONDAY
import org.threeten.bp.DayOfWeek.SATURDAY
import org.threeten.bp.DayOfWeek.SUNDAY
import org.threeten.bp.DayOfWeek.THURSDAY
import org.threeten.bp.DayOfWeek.TUESDAY
import org.threeten.bp.DayOfWeek.WEDNESDAY
import org.threeten.bp.LocalTime
import sos.control.timer.power.proprietary.ProprietaryPowerTimerRule

/**
 * Monday is 1 and each following day doubles, up to Sunday at 64. toRule decodes with the same
 * literal masks, so the two must change together.
 */
private val dayBits = mapOf(
    MONDAY to 0b00000001,
    TUESDAY to 0b00000010,
    WEDNESDAY to 0b00000100,
    THURSDAY to 0b00001000,
    FRIDAY to 0b00010000,
    SATURDAY to 0b00100000,
    SUNDAY to 0b01000000
)
fun ProprietaryPowerTimerRuleProto.toRule(): ProprietaryPowerTimerRule {
    // LocalTime.parse reads the ISO text that LocalTime.toString writes in toProto, such as
    // "08:30".
    val timeOn = timeOn?.let(LocalTime::parse)
    val timeOff = timeOff?.let(LocalTime::parse)
    val days = mutableSetOf<DayOfWeek>()
    // A mask of 17 decodes to Monday and Friday. Bits above 64 are ignored, and 0 gives an empty
    // day set.
    if (this.days and 0b00000001 != 0) days.add(MONDAY)
    if (this.days and 0b00000010 != 0) days.add(TUESDAY)
    if (this.days and 0b00000100 != 0) days.add(WEDNESDAY)
    if (this.days and 0b00001000 != 0) days.add(THURSDAY)
    if (this.days and 0b00010000 != 0) days.add(FRIDAY)
    if (this.days and 0b00100000 != 0) days.add(SATURDAY)
    if (this.days and 0b01000000 != 0) days.add(SUNDAY)
    return ProprietaryPowerTimerRule(timeOn, timeOff, days)
}
fun Map<Int, ProprietaryPowerTimerRule>.toProto(): ProprietaryPowerTimerRulesProto {
    // The days are distinct set members, so the sum equals a bitwise OR. For example, Monday and
    // Friday give 1 + 16 = 17.
    // The proto's map is keyed by the key's decimal text.
    val rules = entries.associate { (key, rule) -> key.toString() to ProprietaryPowerTimerRuleProto(
            timeOn = rule.timeOn?.toString(),
            timeOff = rule.timeOff?.toString(),
            days = rule.days.sumOf { dayBits.getValue(it) }
        )
    }
    return ProprietaryPowerTimerRulesProto(rules)
}
