/*
 * Decodes an Action from a legacy form: an object holding only a "_type" string, which is matched
 * to an Action instance kept in ActionSerializer.actions. A single shared instance and a static
 * descriptor are created when the class loads, and both decoding calls rely on that descriptor.
 * Encoding does not use the legacy form. serialize hands the value to ActionSerializer.INSTANCE,
 * so this class differs from it only when reading.
 */
package sos.cc.timer.action;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.StringSerializer;

import sos.control.timer.action.Action;
import sos.control.timer.action.ActionSerializer;

import unnamed.Preconditions2;
import unnamed.TransportCompatHelper;

public final class LegacyActionSerializer implements KSerializer<Action> {

    public static final LegacyActionSerializer instance;

    public static final SerialDescriptorImpl descriptor;

    static {
        LegacyActionSerializer legacyActionSerializer = new LegacyActionSerializer();

        instance = legacyActionSerializer;

        // Class descriptor "Action" with a single "_type" string element.
        SerialDescriptor[] typeParameters = new SerialDescriptor[0];
        // The name is checked for blankness before the builder is made. Because "Action" is a
        // non-blank literal, the first branch is the one taken.
        if (!StringsKt.isBlank("Action")) {
            ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("Action");
            builder.a("_type", StringSerializer.INSTANCE.getDescriptor(), false);
            int elementCount = builder.c.size();
            List typeParameterList = ArraysKt.toList(typeParameters);
            descriptor = new SerialDescriptorImpl("Action", StructureKind.CLASS.INSTANCE, elementCount, typeParameterList, builder);
        } else {
            TransportCompatHelper.throwIllegalArgument("Blank serial names are prohibited");
            descriptor = null;
        }
    }

    /**
     * Reads exactly one element and treats it as the _type string, without checking its index or
     * name, then closes the structure before any lookup. An object {"_type": "T"} yields the
     * object stored under "T" in ActionSerializer.actions, not a newly built Action.
     */
    public final Action deserialize(Decoder decoder) {
        SerialDescriptorImpl descriptor = LegacyActionSerializer.descriptor;

        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        int elementIndex = compositeDecoder.w(descriptor);
        String _type = compositeDecoder.decodeStringElement(descriptor, elementIndex);
        compositeDecoder.endStructure(descriptor);

        // The cast expects values in ActionSerializer.actions to be Action instances. A missing
        // key gives null and falls through to the error below.
        Action action = (Action) ActionSerializer.actions.get(_type);
        if (action != null) {
            return action;
        }
        // An unknown _type is passed to Preconditions2.throwException, with the type named in the
        // message.
        Preconditions2.throwException("No deserializer for action: ".concat(_type));
        return null;
    }

    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public final void serialize(Encoder encoder, Action action) {
        ActionSerializer.INSTANCE.serialize(encoder, action);
    }
}
