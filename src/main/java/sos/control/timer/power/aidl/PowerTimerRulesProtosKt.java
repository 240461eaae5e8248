/*
 * Converts power timer rules between the domain form and the parcelable proto form. Times are sent
 * as the text from LocalTime.toString and read back with LocalTime.parse. The weekday set becomes
 * a single int bit mask, and each integer map key becomes a string. Every proto built here ends
 * with ByteString.EMPTY.
 */
package sos.control.timer.power.aidl;

import java.time.DayOfWeek;
import java.time.LocalTime;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import okio.ByteString;

import sos.control.timer.power.PowerTimerRule;

public abstract class PowerTimerRulesProtosKt {
    /**
     * Each day is paired with its own power of two, from Monday at 1 up to Sunday at 64, matching
     * the masks that toPowerTimerRule tests.
     */
    public static final Map DAY_BITS;

    static {
        DAY_BITS = MapsKt.h(
                new Pair<>(DayOfWeek.MONDAY, 1),
                new Pair<>(DayOfWeek.TUESDAY, 2),
                new Pair<>(DayOfWeek.WEDNESDAY, 4),
                new Pair<>(DayOfWeek.THURSDAY, 8),
                new Pair<>(DayOfWeek.FRIDAY, 16),
                new Pair<>(DayOfWeek.SATURDAY, 32),
                new Pair<>(DayOfWeek.SUNDAY, 64)
        );
    }

    public static final PowerTimerRule toPowerTimerRule(
            PowerTimerRuleProto powerTimerRuleProto
    ) {
        LocalTime localTime;
        LocalTime localTime2;
        String timeOn = powerTimerRuleProto.timeOn;
        if (timeOn != null) {
            // A null time stays null; non-null text must be a form LocalTime.parse accepts, such
            // as 07:30, or parsing throws DateTimeParseException.
            localTime = LocalTime.parse(timeOn);
        } else {
            localTime = null;
        }
        String timeOff = powerTimerRuleProto.timeOff;
        if (timeOff != null) {
            localTime2 = LocalTime.parse(timeOff);
        } else {
            localTime2 = null;
        }
        int days = powerTimerRuleProto.days;
        // Days are added from Monday to Sunday, so the set iterates in that order. Bits above 64
        // are ignored, and a mask of 0 gives an empty set. For example, 17 has bits 1 and 16 set
        // and yields Monday and Friday.
        LinkedHashSet temp = new LinkedHashSet();
        if ((days & 1) != 0) {
            temp.add(DayOfWeek.MONDAY);
        }
        if ((days & 2) != 0) {
            temp.add(DayOfWeek.TUESDAY);
        }
        if ((days & 4) != 0) {
            temp.add(DayOfWeek.WEDNESDAY);
        }
        if ((days & 8) != 0) {
            temp.add(DayOfWeek.THURSDAY);
        }
        if ((days & 16) != 0) {
            temp.add(DayOfWeek.FRIDAY);
        }
        if ((days & 32) != 0) {
            temp.add(DayOfWeek.SATURDAY);
        }
        if ((days & 64) != 0) {
            temp.add(DayOfWeek.SUNDAY);
        }
        // The proto's volume goes into the rule unchanged, as the first constructor argument.
        return new PowerTimerRule(powerTimerRuleProto.volume, localTime, localTime2, temp);
    }

    public static final PowerTimerRulesProto toPowerTimerRulesProto(
            Map<Integer, PowerTimerRule> map
    ) {
        String str;
        String str2;
        // Presized for the input and keeps its iteration order; each key is stored as its string form.
        Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
        for (Map.Entry entry : map.entrySet()) {
            // The key is stored as its decimal text, so key 3 becomes the string 3.
            String key = entry.getKey().toString();
            PowerTimerRule powerTimerRule = (PowerTimerRule) entry.getValue();
            LocalTime localTime = powerTimerRule.timeOn;
            if (localTime != null) {
                str = localTime.toString();
            } else {
                str = null;
            }
            LocalTime localTime2 = powerTimerRule.timeOff;
            if (localTime2 != null) {
                str2 = localTime2.toString();
            } else {
                str2 = null;
            }
            Iterable days2 = powerTimerRule.days;
            // The mask is built as a sum of day values, which equals a bitwise OR only while each
            // day appears once; for example, Monday and Friday give 1 + 16 = 17.
            int i2 = 0;
            for (Object obj : days2) {
                i2 += ((Number) MapsKt.e(PowerTimerRulesProtosKt.DAY_BITS, (DayOfWeek) obj)).intValue();
            }
            linkedHashMap.put(key,
                    new PowerTimerRuleProto(
                            str,
                            str2,
                            i2,
                            powerTimerRule.volume,
                            ByteString.EMPTY
                    ));
        }
        return new PowerTimerRulesProto(linkedHashMap, ByteString.EMPTY);
    }
}
