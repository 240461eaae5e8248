/*
 * Kotlinx serializer that maps an integer timer type to a string of the form TIMER_ followed by
 * the number, and parses that form back to the integer.
 */
package sos.telemetry.timer.serial;

import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class TimerTypeSerializer implements KSerializer<Integer> {

    @Override
    public Integer deserialize(Decoder decoder) {
        String decodedTimer = decoder.decodeString();
        String timerType = StringsKt.removePrefix(decodedTimer, "TIMER_");
        // Example: "TIMER_3" becomes "3", then 3. Input without the prefix passes through
        // unchanged, so "5" gives 5; non-numeric text throws NumberFormatException.
        return Integer.parseInt(timerType);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return SerialDescriptorsKt.PrimitiveSerialDescriptor("TimerType", PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    public void serialize(Encoder encoder, Integer value) {
        // Example: 7 is written as "TIMER_7".
        encoder.encodeString("TIMER_" + value.intValue());
    }
}
