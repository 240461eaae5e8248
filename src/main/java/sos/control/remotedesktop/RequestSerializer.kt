package sos.control.remotedesktop

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.findPolymorphicSerializer
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.serializer
import sos.control.remotedesktop.RemoteDesktopJsonKt.json

/**
 * The opt-in covers the polymorphic lookup used while decoding.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object RequestSerializer : KSerializer<Request> {
    /**
     * The wire shape is {"event": serial name, "data": event fields, "id": optional string}.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("request") {
            element("event", String.serializer().descriptor)
            element("data", JsonElement.serializer().nullable.descriptor)
            element("id", String.serializer().nullable.descriptor)
        }

    override fun deserialize(decoder: Decoder): Request =
        decoder.decodeStructure(descriptor) {
            // If "event" is absent, reading eventName below throws.
            lateinit var eventName: String
            var eventElem: JsonElement? = null
            var id: String? = null

            // Keys may arrive in any order, so data stays raw JSON until the event name is known.
            while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    0 -> eventName = decodeStringElement(descriptor, i)
                    1 -> eventElem = decodeNullableSerializableElement(descriptor, i, JsonElement.serializer().nullable)
                    2 -> id = decodeNullableSerializableElement(descriptor, i, String.serializer().nullable)
                    CompositeDecoder.DECODE_DONE -> break
                    else -> error("Unexpected index: $i")
                }
            }

            // Missing or null data decodes as an empty object, so events without fields need no
            // "data".
            val eventElemOrEmpty = eventElem ?: buildJsonObject {}
            val eventSerializer: AbstractPolymorphicSerializer<Event> = PolymorphicSerializer(Event::class)
            // This finds the subclass by serial name. A name not registered under Event fails
            // here.
            val eventClass = eventSerializer.findPolymorphicSerializer(this, eventName)
            val eventContentDeserial = json.decodeFromJsonElement(eventClass, eventElemOrEmpty)
            Request(eventContentDeserial, id)
        }

    override fun serialize(encoder: Encoder, value: Request) {
        val eventClass = value.event::class
        // The concrete serializer writes data with no type discriminator. The name goes in "event"
        // instead, which is the name matched on decode.
        val eventSerializer = eventClass.serializer()
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, eventSerializer.descriptor.serialName)
            @Suppress("UNCHECKED_CAST")
            encodeSerializableElement(descriptor, 1, eventSerializer as SerializationStrategy<Event>, value.event)
            encodeSerializableElement(descriptor, 2, String.serializer().nullable, value.id)
        }
    }
}
