package sos.control.remotedesktop;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.JsonClassDiscriminator;

import unnamed.LazyValueSupplier2;

/**
 * Root of the polymorphic message types. In JSON the concrete subclass is chosen by the "type"
 * field.
 */
@Serializable
@JsonClassDiscriminator(discriminator = "type")
public abstract class Message {
    public static final Companion Companion = new Companion();

    public Message() {
    }

    /**
     * Constructor used by deserialization. The seen bitmask is not checked at this level.
     */
    public Message(int seen) {
    }

    public static final Lazy<KSerializer<Message>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyValueSupplier2(22));

    public static final class Companion {

        public final KSerializer<Message> serializer() {
            return (KSerializer) Message.serializerLazy.getValue();
        }
    }
}
