/*
 * Turns a list of timer rules into the proto message in the same order; each time becomes its
 * LocalTime text and each brightness goes through brightnessToFloat, with no unknown fields.
 */
package sos.control.timer.brightness.aidl

import okio.ByteString
import sos.control.brightness.aidl.brightnessToFloat
import sos.control.timer.brightness.BrightnessTimerRule

fun List<BrightnessTimerRule>.toProto(): BrightnessTimerRulesProto =
    BrightnessTimerRulesProto(
        rules = map { rule -> BrightnessTimerRuleProto(
            time = rule.time.toString(),
            brightness = rule.brightness.brightnessToFloat(),
            unknownFields = ByteString.EMPTY
        ) },
        unknownFields = ByteString.EMPTY
    )
