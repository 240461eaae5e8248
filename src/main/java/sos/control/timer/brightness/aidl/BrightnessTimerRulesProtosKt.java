/*
 * Converts a list of brightness timer rules into one parcelable proto, keeping list order. Each
 * rule's LocalTime is written as ISO text via toString, for example "21:00". Its brightness is
 * written as the float given by BrightnessFloatsKt.toFloatValue, and the ArrayList is presized to
 * the input size.
 */
package sos.control.timer.brightness.aidl;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import okio.ByteString;

import sos.control.brightness.aidl.BrightnessFloatsKt;
import sos.control.timer.brightness.BrightnessTimerRule;

public abstract class BrightnessTimerRulesProtosKt {

    public static final BrightnessTimerRulesProto toProto(List<BrightnessTimerRule> brightnessTimerRulesList) {
        brightnessTimerRulesList.getClass();

        ArrayList<BrightnessTimerRuleProto> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(brightnessTimerRulesList, 10));

        for (BrightnessTimerRule rule : brightnessTimerRulesList) {
            rule.getClass();

            String time = rule.time.toString();
            time.getClass();
            float brightness = BrightnessFloatsKt.toFloatValue(rule.brightness);

            result.add(new BrightnessTimerRuleProto(time, brightness, ByteString.EMPTY));
        }

        return new BrightnessTimerRulesProto(result, ByteString.EMPTY);
    }
}
