/*
 * Models the display's power state as a serializable closed family: Off carries a standby flag,
 * while On is one shared instance with no data. Each level reaches its kotlinx.serialization
 * serializer through a companion or accessor. ScreenState and On build theirs lazily from
 * providers, while Off uses its own $serializer, which writes and reads a single boolean element.
 * Decoding goes through the Off(int, boolean) constructor, whose bitmask records which elements
 * were present, so a missing standby field is rejected rather than defaulted.
 */
package sos.control.power.display.persistent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import unnamed.SerializerProvider2;
import unnamed.TransportCompatHelper;

@Serializable
public abstract class ScreenState {

    public static final Companion Companion = new Companion();

    @Serializable
    public static final class Off extends ScreenState {

        public static final Companion Companion = new Companion();

        /**
         * Tells a standby off state from a full off; it is the only serialized element, at index
         * 0.
         */
        public final boolean standby;

        public Off(boolean standby) {
            super(0);
            this.standby = standby;
        }

        public final String toString() {
            return "Off(standby=" + this.standby + ")";
        }

        public final int hashCode() {
            // Matches Boolean.hashCode, so Off values that are equal by standby hash alike: 1231
            // for true, 1237 for false.
            return this.standby ? 1231 : 1237;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Off)) {
                return false;
            }
            Off off = (Off) obj;
            return this.standby == off.standby;
        }

        public static final class Companion {
            public final KSerializer<Off> serializer() {
                return $serializer.INSTANCE;
            }
        }

        public static final class $serializer implements GeneratedSerializer<Off> {
            public static final $serializer INSTANCE;
            private static final SerialDescriptor descriptor;

            static {
                $serializer $serializer = new $serializer();
                INSTANCE = $serializer;
                // Serial name "Off" with one element; the serializer is passed in so element
                // descriptors can come from childSerializers.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("Off", $serializer, 1);
                // false marks standby as not optional, which is why decoding without it fails in
                // the Off(int, boolean) constructor.
                pluginGeneratedSerialDescriptor.addElement("standby", false);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            private $serializer() {
            }

            @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public final KSerializer<?>[] childSerializers() {
                // Order must match the descriptor's element indices: index 0 is the boolean
                // standby.
                return new KSerializer[]{BooleanSerializer.INSTANCE};
            }

            @Override // kotlinx.serialization.DeserializationStrategy
            public final Off deserialize(Decoder decoder) {
                SerialDescriptor serialDescriptor = descriptor;
                CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
                boolean reading = true;
                // Bitmask of elements read; bit 0 is set once standby has been decoded.
                int seen = 0;
                boolean standby = false;
                while (reading) {
                    int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    // -1 marks the end of the structure
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        standby = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
                        seen = 1;
                    } else {
                        // Any index other than 0 or the end marker is handed to
                        // throwUnknownFieldException.
                        TransportCompatHelper.throwUnknownFieldException(index);
                        return null;
                    }
                }
                compositeDecoder.endStructure(serialDescriptor);
                // Example: input {standby: true} ends with seen = 1 and builds Off(true); input {}
                // leaves seen = 0, and the constructor reports standby as missing.
                return new Off(seen, standby);
            }

            @Override // kotlinx.serialization.SerializationStrategy
            public final void serialize(Encoder encoder, Off off) {
                SerialDescriptor serialDescriptor = descriptor;
                CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
                // Writes standby even when it is false, so every encoded Off decodes again with
                // bit 0 set.
                compositeEncoder.encodeBooleanElement(serialDescriptor, 0, off.standby);
                compositeEncoder.endStructure(serialDescriptor);
            }

            @Override // kotlinx.serialization.internal.GeneratedSerializer
            public KSerializer<?>[] typeParametersSerializers() {
                // Off has no type parameters, so there are no type-parameter serializers to
                // supply.
                return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            }
        }

        public Off(int seen, boolean standby) {
            // Checks bit 0 of the presence mask: seen = 1 keeps the decoded value, seen = 0 fails.
            if (1 == (seen & 1)) {
                this.standby = standby;
            } else {
                PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
                // Ends the branch for the compiler; kotlinx's throwMissingFieldException throws a
                // MissingFieldException before this line runs.
                throw null;
            }
        }
    }

    @Serializable
    public static final class On extends ScreenState {
        public static final Lazy serializerLazy4;
        public static final On INSTANCE = new On();

        public final KSerializer<On> serializer() {
            // The lazy builds the serializer on first use; PUBLICATION mode may run the
            // initializer in several threads at once, but only one result is kept and returned
            // afterwards.
            return (KSerializer) serializerLazy4.getValue();
        }

        static {
            serializerLazy4 = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider2(29));
        }

        public final String toString() {
            return "On";
        }

        public final int hashCode() {
            return -1413824862;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Any On equals any other, which agrees with the constant hash code.
            return obj instanceof On;
        }

        public On() {
            super(0);
        }
    }

    /**
     * Serializer for the whole ScreenState family, created on the first call to
     * Companion.serializer() and cached after that.
     */
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider2(28));

    public ScreenState() {
    }

    /**
     * The marker argument is ignored; subclasses call this form, and it does the same as the
     * no-argument constructor.
     */
    public ScreenState(int marker) {
    }

    public static final class Companion {
        public final KSerializer<ScreenState> serializer() {
            return (KSerializer) serializerLazy.getValue();
        }
    }
}
