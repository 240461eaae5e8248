/*
 * Stores a Brightness as a single int for kotlinx.serialization: -1 stands for automatic
 * brightness and 0 to 100 for a relative level out of 100. deserialize and serialize map the same
 * values both ways, and DESCRIPTOR names the value "brightness" with INT kind.
 */
package sos.control.timer.brightness;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import sos.control.brightness.Brightness;
import sos.control.brightness.BrightnessFactoryKt;

import unnamed.Preconditions2;
import unnamed.StringBuilders;
import unnamed.ThrowHelper;

public final class BrightnessSerializer implements KSerializer<Brightness> {
    public static final BrightnessSerializer INSTANCE = new BrightnessSerializer();

    public static final PrimitiveSerialDescriptor DESCRIPTOR = SerialDescriptorsKt.a("brightness", PrimitiveKind.INT.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Brightness deserialize(Decoder decoder) {
        int v = decoder.decodeInt();
        // Values 0 to 100 inclusive become fromIntRatio(v, 100), so 40 gives 40 out of 100. -1
        // gives Automatic. Anything else, such as 101 or -2, fails with an "Illegal brightness"
        // message.
        if (v >= 0 && v < 101) {
            return BrightnessFactoryKt.fromIntRatio(v, 100);
        } else if (v == -1) {
            return Brightness.Automatic.INSTANCE;
        }
        Preconditions2.throwIllegalState(StringBuilders.concatIntString(v, "Illegal brightness: "));
        return null;
    }

    @Override
    public void serialize(Encoder encoder, Brightness value) {
        value.getClass();

        int result;
        if (value.equals(Brightness.Automatic.INSTANCE)) {
            result = -1;
        } else if (value instanceof Brightness.Relative) {
            // Relative levels are scaled back to an int out of 100, the same scale deserialize
            // reads.
            result = ((Brightness.Relative) value).toIntRatio(100);
        } else {
            ThrowHelper.throwNoWhenBranch();
            return;
        }

        encoder.encodeInt(result);
    }
}
