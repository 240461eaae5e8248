/*
 * Converts timer rules between the proto form and ActionTimerRule. Each proto action maps to one
 * Action instance, the time string is parsed as ISO local time, and days is a weekday bit set laid
 * out as in dayBits. A keyed map of rules becomes one rules proto, and the keys are kept.
 */
package sos.control.timer.action.aidl

import okio.ByteString
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import sos.control.timer.action.Action
import sos.control.timer.action.ActionTimerRule

// Bit flag of each day of the week in the proto's days field.
internal val dayBits = mapOf(
    DayOfWeek.MONDAY to 0x1,
    DayOfWeek.TUESDAY to 0x2,
    DayOfWeek.WEDNESDAY to 0x4,
    DayOfWeek.THURSDAY to 0x8,
    DayOfWeek.FRIDAY to 0x10,
    DayOfWeek.SATURDAY to 0x20,
    DayOfWeek.SUNDAY to 0x40
)

/**
 * This throws for Unknown, which is what an absent or unrecognized action decodes to.
 * LocalTime.parse throws on a malformed time.
 */
fun ActionTimerRuleProto.toActionTimerRule(): ActionTimerRule = ActionTimerRule(
	action = when (action) {
		ActionTimerRuleProto.Action.Unknown -> throw IllegalArgumentException("Unrecognized action.")
		ActionTimerRuleProto.Action.DisplayOn -> Action.DisplayOn.instance
		ActionTimerRuleProto.Action.DisplayOff -> Action.DisplayOff.instance
		ActionTimerRuleProto.Action.Reboot -> Action.Reboot.instance
		ActionTimerRuleProto.Action.RestartApp -> Action.RestartApp.instance
	},
	time = LocalTime.parse(time, DateTimeFormatter.ISO_LOCAL_TIME),
	days = mutableSetOf<DayOfWeek>().also {
		// Bits above 0x40 are ignored: 0x41 gives Monday and Sunday, and 0x80 gives an empty set.
		if (days and 0x1 != 0) it += DayOfWeek.MONDAY
		if (days and 0x2 != 0) it += DayOfWeek.TUESDAY
		if (days and 0x4 != 0) it += DayOfWeek.WEDNESDAY
		if (days and 0x8 != 0) it += DayOfWeek.THURSDAY
		if (days and 0x10 != 0) it += DayOfWeek.FRIDAY
		if (days and 0x20 != 0) it += DayOfWeek.SATURDAY
		if (days and 0x40 != 0) it += DayOfWeek.SUNDAY
	}
)

fun Map<String, ActionTimerRule>.toRulesProto(): ActionTimerRulesProto =
	ActionTimerRulesProto(
		rules = mapValues { entry ->
			entry.value.run {
				ActionTimerRuleProto(
					action = when (action) {
						is Action.DisplayOff -> ActionTimerRuleProto.Action.DisplayOff
						is Action.DisplayOn -> ActionTimerRuleProto.Action.DisplayOn
						is Action.Reboot -> ActionTimerRuleProto.Action.Reboot
						is Action.RestartApp -> ActionTimerRuleProto.Action.RestartApp
						// Action is open to Kotlin; the four kinds above are all there are.
						else -> ActionTimerRuleProto.Action.Unknown
					},
					time = "$time",
					days = days.sumBy { dayBits.getValue(it) },
					unknownFields = ByteString.EMPTY
				)
			}
		},
		unknownFields = ByteString.EMPTY
	)
