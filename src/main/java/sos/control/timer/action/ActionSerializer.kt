/*
 * Converts each Action to and from a plain string name for kotlinx.serialization, using one
 * name-to-action table and its inverse. An Action or name missing from the table makes encoding or
 * decoding throw rather than write or return anything.
 */
package sos.control.timer.action

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ActionSerializer : KSerializer<Action> {

    private val nameToAction = mapOf(
        "DisplayOn" to Action.DisplayOn.instance,
        "DisplayOff" to Action.DisplayOff.instance,
        "Reboot" to Action.Reboot.instance,
        "RestartApp" to Action.RestartApp.instance
    )

    /**
     * This inverts nameToAction so that serialize can look up a name by instance; it relies on
     * each name mapping to a distinct action instance.
     */
    private val actionNames: Map<Action, String> = nameToAction.entries.associateTo(LinkedHashMap()) { it.value to it.key }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Action", PrimitiveKind.STRING)

    /**
     * An action with no entry in the table, such as a new Action subtype, throws
     * NoSuchElementException instead of being encoded.
     */
    override fun serialize(encoder: Encoder, value: Action) =
        encoder.encodeString(actionNames[value] ?: throw NoSuchElementException("No serializer for action: $value"))

    override fun deserialize(decoder: Decoder): Action {
        val name = decoder.decodeString()
        // The match is exact and case-sensitive, so "Reboot" decodes but "reboot" throws.
        return nameToAction[name]
            ?: throw NoSuchElementException("No deserializer for action: $name")
    }
}
