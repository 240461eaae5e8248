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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import sos.control.input.InputEvent;

import unnamed.LazyValueSupplier;
import unnamed.TransportCompatHelper;

/**
 * Control event holding one button, which is serialized under the element name "type".
 */
@Serializable
public final class ButtonEvent implements ControlEvent {
    public static final Companion Companion = new Companion();

    @Override
    public InputEvent toInputEvent() {
        // Any exception while converting the button gives null instead of propagating, so callers
        // must handle a null input event.
        try {
            return button.toInputEvent();
        } catch (Exception e) {
            return null;
        }
    }

    public final Button button;

    /**
     * Only the button needs a looked-up serializer. Its index 0 matches the element's position in
     * the descriptor.
     */
    public static final Lazy<KSerializer>[] serializersLazy = new Lazy[]{LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyValueSupplier(29))};

    public static final class Companion {

        public final KSerializer<ButtonEvent> serializer() {
            return ButtonEvent.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<ButtonEvent> {
        public static final $serializer INSTANCE;

        private $serializer() {
        }

        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{(KSerializer) ButtonEvent.serializersLazy[0].getValue()};
        }

        /**
         * Elements may arrive in any order. Index -1 ends the structure, and any other unknown
         * index aborts decoding.
         */
        public ButtonEvent deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] serializers = ButtonEvent.serializersLazy;

            Button button = null;
            boolean reading = true;
            int seen = 0;
            int index;
            while(reading) {
                index = input.decodeElementIndex(descriptor);
                switch(index) {
                    case 0:
                        button = (Button) input.decodeSerializableElement(descriptor, 0, (DeserializationStrategy) serializers[0].getValue(), button);
                        // Bit 0 records that "type" was read, so the constructor can reject input
                        // without it.
                        seen |= 1;
                        break;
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
            return new ButtonEvent(seen, button);
        }

        public void serialize(Encoder encoder, ButtonEvent value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // The button is always written; the event has no optional elements.
            output.encodeSerializableElement(descriptor, 0, (SerializationStrategy) ButtonEvent.serializersLazy[0].getValue(), value.button);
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
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("ButtonEvent", (GeneratedSerializer) instance, 1);
            // false marks "type" as required, matching the seen check in the constructor.
            serialDescriptor.addElement("type", false);
            // The element is already named "type", so this event's class discriminator key is
            // "event" instead.
            serialDescriptor.n(new Message$Companion$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0("event"));
            descriptor = (SerialDescriptor) serialDescriptor;
        }

        private static final SerialDescriptor descriptor;
    }

    // Deserialization constructor; bit 0 of seen marks "type" as present.
    public ButtonEvent(int seen, Button button) {
        // Example: seen = 1 keeps the button; seen = 0 throws a missing-field exception for
        // "type".
        if (1 == (seen & 1)) {
            this.button = button;
        } else {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
    }
}
