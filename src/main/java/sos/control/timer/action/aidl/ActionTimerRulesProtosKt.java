/*
 * Converts action timer rules between the domain model and the parcelable proto form. The domain
 * model is an ActionTimerRule holding an Action singleton, a LocalTime and a set of days. The
 * proto form holds an action enum, a time string and an int day mask. toRule reads one proto, and
 * toProto writes a whole keyed map in its iteration order. Both directions use bit 0 for Monday up
 * to bit 6 for Sunday, so a mask written by toProto reads back to the same days in toRule.
 */
package sos.control.timer.action.aidl;

import java.time.DayOfWeek;
import java.time.LocalTime;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import okio.ByteString;

import sos.control.timer.action.Action;
import sos.control.timer.action.ActionTimerRule;

import unnamed.Preconditions2;
import unnamed.ThrowHelper;

public abstract class ActionTimerRulesProtosKt {

    // Bit value of each day in a rule's day mask.
    public static final Map<DayOfWeek, Integer> DAY_BITS = MapsKt.h(
            new Pair<>(DayOfWeek.MONDAY, 1),
            new Pair<>(DayOfWeek.TUESDAY, 2),
            new Pair<>(DayOfWeek.WEDNESDAY, 4),
            new Pair<>(DayOfWeek.THURSDAY, 8),
            new Pair<>(DayOfWeek.FRIDAY, 16),
            new Pair<>(DayOfWeek.SATURDAY, 32),
            new Pair<>(DayOfWeek.SUNDAY, 64)
    );

    public static final ActionTimerRule toRule(ActionTimerRuleProto proto) {
        proto.getClass();
        ActionTimerRule.Companion Companion = ActionTimerRule.Companion;
        ActionTimerRuleProto.Action protoAction = proto.action;
        protoAction.getClass();
        Action type;
        // Maps the proto enum to the matching Action singleton; Unknown is rejected with the
        // message "Unrecognized action." before any time or days are read.
        switch (protoAction) {
            case Unknown:
                Preconditions2.throwIllegalArgument("Unrecognized action.");
                return null;
            case DisplayOn:
                type = Action.DisplayOn.INSTANCE;
                break;
            case DisplayOff:
                type = Action.DisplayOff.INSTANCE;
                break;
            case Reboot:
                type = Action.Reboot.INSTANCE;
                break;
            case RestartApp:
                type = Action.RestartApp.INSTANCE;
                break;
            default:
                ThrowHelper.throwNoWhenBranch();
                return null;
        }
        // LocalTime.parse takes ISO text such as "07:30" and throws DateTimeParseException on
        // anything else.
        LocalTime ofDay = LocalTime.parse(proto.time);
        ofDay.getClass();
        int dayMask = proto.days;

        // Bits are tested Monday first, so the LinkedHashSet iterates Monday to Sunday. Bits above
        // 0b0100_0000 are ignored, and a mask of 0 gives an empty set. Example: 33 (0b0010_0001)
        // yields Monday and Saturday.
        Set<DayOfWeek> days = new LinkedHashSet<>();

        if ((dayMask & 0b0000_0001) != 0b0) days.add(DayOfWeek.MONDAY);
        if ((dayMask & 0b0000_0010) != 0b0) days.add(DayOfWeek.TUESDAY);
        if ((dayMask & 0b0000_0100) != 0b0) days.add(DayOfWeek.WEDNESDAY);
        if ((dayMask & 0b0000_1000) != 0b0) days.add(DayOfWeek.THURSDAY);
        if ((dayMask & 0b0001_0000) != 0b0) days.add(DayOfWeek.FRIDAY);
        if ((dayMask & 0b0010_0000) != 0b0) days.add(DayOfWeek.SATURDAY);
        if ((dayMask & 0b0100_0000) != 0b0) days.add(DayOfWeek.SUNDAY);

        return new ActionTimerRule(type, ofDay, days);
    }

    public static final ActionTimerRulesProto toProto(Map<String, ActionTimerRule> rules) {
        rules.getClass();

        // Presized from the input size; the LinkedHashMap keeps the keys in the order the input
        // map iterates them.
        Map<String, ActionTimerRuleProto> result = new LinkedHashMap<>(MapsKt.mapCapacity(rules.size()));

        for (Map.Entry<String, ActionTimerRule> entry : rules.entrySet()) {
            String key = entry.getKey();
            ActionTimerRule rule = entry.getValue();

            rule.getClass();
            Action ruleAction = rule.action;
            ruleAction.getClass();
            ActionTimerRuleProto.Action action;
            if (ruleAction.equals(Action.DisplayOff.INSTANCE)) {
                action = ActionTimerRuleProto.Action.DisplayOff;
            } else if (ruleAction.equals(Action.DisplayOn.INSTANCE)) {
                action = ActionTimerRuleProto.Action.DisplayOn;
            } else if (ruleAction.equals(Action.Reboot.INSTANCE)) {
                action = ActionTimerRuleProto.Action.Reboot;
            } else {
                if (!ruleAction.equals(Action.RestartApp.INSTANCE)) {
                    ThrowHelper.throwNoWhenBranch();
                    return null;
                }
                action = ActionTimerRuleProto.Action.RestartApp;
            }
            // LocalTime.toString drops zero seconds, so 07:30 becomes "07:30", which
            // LocalTime.parse in toRule accepts again.
            String time = rule.time.toString();
            time.getClass();
            Iterable<DayOfWeek> days = rule.days;

            int dayMask = 0;

            days.getClass();
            // Adds each day's bit, e.g. Monday and Friday give 1 + 16 = 17.
            for (DayOfWeek day : days) {
                dayMask += ((Integer) MapsKt.getValue(DAY_BITS, day)).intValue();
            }

            result.put(key, new ActionTimerRuleProto(action, time, dayMask, ByteString.EMPTY));
        }

        return new ActionTimerRulesProto(result, ByteString.EMPTY);
    }
}
