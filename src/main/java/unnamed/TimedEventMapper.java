/*
 * Maps timer rules to scheduled events relative to one fixed moment, with the integer given at
 * construction choosing the rule type and the output. Kind 0 turns a named action rule into a
 * TimedActionEvent. Kind 1 returns only the scheduled time of a power rule's on time. Kind 2 makes
 * on and off TimedPowerEvents, and kinds 3 and above make on and off TimedProprietaryPowerEvents.
 * The same now value is used for every element, so all events from one mapper are computed against
 * the same instant.
 */
package unnamed;

import java.time.LocalTime;
import java.time.ZonedDateTime;

import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import sos.control.timer.Times;
import sos.control.timer.action.ActionEvent;
import sos.control.timer.action.ActionTimerRule;
import sos.control.timer.action.TimedActionEvent;
import sos.control.timer.power.PowerEvent;
import sos.control.timer.power.PowerTimerRule;
import sos.control.timer.power.TimedPowerEvent;
import sos.control.timer.power.proprietary.ProprietaryPowerTimerRule;
import sos.control.timer.power.proprietary.TimedProprietaryPowerEvent;

public final class TimedEventMapper implements Function1 {
    public final int kind;
    public final ZonedDateTime now;

    public TimedEventMapper(ZonedDateTime zonedDateTime, int i) {
        this.kind = i;
        this.now = zonedDateTime;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        ZonedDateTime zonedDateTime = this.now;
        switch (i) {
            case 0:
                Map.Entry<String, ActionTimerRule> it = (Map.Entry) obj;
                // The map key names the ActionEvent, and the rule's time and days go to
                // Times.schedule together with now.
                return new TimedActionEvent(Times.schedule(zonedDateTime, it.getValue().time, it.getValue().days), new ActionEvent(it.getKey(), it.getValue().action));
            case 1:
                PowerTimerRule it2 = (PowerTimerRule) obj;
                return Times.schedule(zonedDateTime, it2.timeOn, it2.days);
            case 2:
                PowerTimerRule it3 = (PowerTimerRule) obj;
                Set set = it3.days;
                LocalTime localTime = it3.timeOn;
                TimedPowerEvent timedPowerEvent = null;
                // A rule with no on time gets no on event; the on event carries the rule's
                // onOption, while the off event carries none.
                TimedPowerEvent timedPowerEvent2 = localTime != null ? new TimedPowerEvent(Times.schedule(zonedDateTime, localTime, set), new PowerEvent.On(it3.onOption)) : null;
                LocalTime localTime2 = it3.timeOff;
                if (localTime2 != null) {
                    timedPowerEvent = new TimedPowerEvent(Times.schedule(zonedDateTime, localTime2, set), new PowerEvent.Off());
                }
                // Both slots, null or not, go through ArraysKt.s and CollectionsKt.l to form the
                // result.
                return CollectionsKt.l(ArraysKt.s(new TimedPowerEvent[]{timedPowerEvent2, timedPowerEvent}));
            case 3:
                ProprietaryPowerTimerRule it4 = (ProprietaryPowerTimerRule) obj;
                Set set2 = it4.days;
                LocalTime localTime3 = it4.timeOn;
                // true marks the on event and false the off event; this kind computes its times
                // with Times.scheduleProprietary.
                TimedProprietaryPowerEvent timedProprietaryPowerEvent = localTime3 != null ? new TimedProprietaryPowerEvent(Times.scheduleProprietary(zonedDateTime, localTime3, set2), true) : null;
                LocalTime localTime4 = it4.timeOff;
                return CollectionsKt.l(ArraysKt.s(new TimedProprietaryPowerEvent[]{timedProprietaryPowerEvent, localTime4 != null ? new TimedProprietaryPowerEvent(Times.scheduleProprietary(zonedDateTime, localTime4, set2), false) : null}));
            default:
                ProprietaryPowerTimerRule it5 = (ProprietaryPowerTimerRule) obj;
                Set set3 = it5.days;
                LocalTime localTime5 = it5.timeOn;
                // Same as kind 3, except that times come from Times.schedule rather than
                // Times.scheduleProprietary.
                TimedProprietaryPowerEvent timedProprietaryPowerEvent2 = localTime5 != null ? new TimedProprietaryPowerEvent(Times.schedule(zonedDateTime, localTime5, set3), true) : null;
                LocalTime localTime6 = it5.timeOff;
                return CollectionsKt.l(ArraysKt.s(new TimedProprietaryPowerEvent[]{timedProprietaryPowerEvent2, localTime6 != null ? new TimedProprietaryPowerEvent(Times.schedule(zonedDateTime, localTime6, set3), false) : null}));
        }
    }
}
