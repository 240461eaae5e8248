package sos.control.remotedesktop;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import sos.control.input.InputEvent;

import unnamed.TransportCompatHelper;

/**
 * Control event with an action and the coordinates x and y. The action is serialized under the
 * element name "type".
 */
@Serializable
public final class MouseEvent implements ControlEvent {
    public static final Companion Companion = new Companion();

    @Override
    public InputEvent toInputEvent() {
        // Any exception while converting the action gives null instead of propagating, so callers
        // must handle a null input event.
        try {
            return this.action.createEvent(this.x, this.y);
        } catch (Exception e) {
            return null;
        }
    }

    public final MouseAction action;
    public final int x;
    public final int y;

    /**
     * Only the action needs a looked-up serializer. x and y use IntSerializer directly, which is
     * why slots 1 and 2 are null. Slot order follows the descriptor's elements.
     */
    public static final Lazy<KSerializer>[] serializersLazy = new Lazy[]{LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createMarkedEnumSerializer(
            "sos.control.remotedesktop.MouseAction",
            MouseAction.values(),
            new String[]{"mousedown", "mousemove", "mouseup", "click", "dblclick", "cancel"},
            // The last action also decodes from mouseleave.
            new java.lang.annotation.Annotation[][]{null, null, null, null, null, {new MouseEvent$Companion$annotationImpl$kotlinx_serialization_json_JsonNames$0(new String[]{"mouseleave"})}})), null, null};

    public static final class Companion {

        public final KSerializer<MouseEvent> serializer() {
            return MouseEvent.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<MouseEvent> {
        public static final $serializer INSTANCE;

        private $serializer() {
        }

        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{(KSerializer)MouseEvent.serializersLazy[0].getValue(), (KSerializer) IntSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE};
        }

        public MouseEvent deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] serializers = MouseEvent.serializersLazy;

            MouseAction action = null;
            boolean reading = true;
            int seen = 0;
            // These zeros are only placeholders. The constructor rejects input without x or y, so
            // 0 never stands in for a missing coordinate.
            int x = 0;
            int y = 0;

            int index;
            while(reading) {
                index = input.decodeElementIndex(descriptor);
                switch(index) {
                    case 0:
                        action = (MouseAction)input.decodeSerializableElement(descriptor, 0, (DeserializationStrategy) serializers[0].getValue(), action);
                        // Bits 1, 2 and 4 mark "type", "x" and "y" in turn.
                        seen |= 1;
                        break;
                    case 1:
                        x = input.decodeIntElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        y = input.decodeIntElement(descriptor, 2);
                        seen |= 4;
                        break;
                    // -1 ends the structure; any other unknown index aborts decoding.
                    case -1:
                        reading = false;
                        break;
                    default:
                        TransportCompatHelper.throwUnknownField(index);
                        return null;
                }
            }

            // The structure is closed only after the loop ends, so the decoder finishes the whole
            // object before construction.
            input.endStructure(descriptor);
            return new MouseEvent(seen, action, x, y);
        }

        public void serialize(Encoder encoder, MouseEvent value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeSerializableElement(descriptor, 0, (SerializationStrategy)MouseEvent.serializersLazy[0].getValue(), value.action);
            // x and y are written as elements 1 and 2, in the order they were added to the
            // descriptor.
            output.encodeIntElement(descriptor, 1, value.x);
            output.encodeIntElement(descriptor, 2, value.y);
            output.endStructure(descriptor);
        }

        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("MouseEvent", (GeneratedSerializer)instance, 3);
            // All three elements are marked required, matching the mask 7 checked in the
            // constructor.
            serialDescriptor.addElement("type", false);
            serialDescriptor.addElement("x", false);
            serialDescriptor.addElement("y", false);
            // The element is already named "type", so this event's class discriminator key is
            // "event" instead.
            serialDescriptor.pushClassAnnotation(new Message$Companion$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0("event"));
            descriptor = (SerialDescriptor)serialDescriptor;
        }

        private static final SerialDescriptor descriptor;
    }

    // Deserialization constructor; bits 0-2 of seen mark "type", "x" and "y" as present.
    public MouseEvent(int seen, MouseAction action, int x, int y) {
        // Example: input with "type" and "x" but no "y" gives seen = 3. Since 3 & 7 is not 7,
        // construction throws naming "y".
        if (7 == (seen & 7)) {
            this.action = action;
            this.x = x;
            this.y = y;
        } else {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
    }
}
