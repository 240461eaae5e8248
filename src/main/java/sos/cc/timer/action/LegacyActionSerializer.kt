/*
 * Reads an Action stored in the old form, an object with only a _type string, by passing that
 * string to ActionSerializer as a JSON primitive. Writing goes straight to ActionSerializer, so
 * output takes ActionSerializer's format, not the legacy one.
 */
package sos.cc.timer.action

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import sos.control.timer.action.Action
import sos.control.timer.action.ActionSerializer

object LegacyActionSerializer : KSerializer<Action> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Action") {
        element<String>("_type")
    }

    override fun deserialize(decoder: Decoder): Action {
        // legacy format stores only the action type name
        val actionName = decoder.decodeStructure(descriptor) {
            // Reads just one element, at whatever index the decoder reports first, because _type
            // is the only field this descriptor declares.
            decodeStringElement(descriptor, decodeElementIndex(descriptor))
        }
        // Wrapping the name in a JsonPrimitive lets ActionSerializer decode it from a plain JSON
        // string.
        return Json.decodeFromJsonElement(ActionSerializer, JsonPrimitive(actionName))
    }

    override fun serialize(encoder: Encoder, value: Action) {
        return ActionSerializer.serialize(encoder, value)
    }
}
