/*
 * Reads a remote button press from JSON into a ButtonEvent, which turns it into an input event
 * through Button.toGlobalAction. ButtonSerializer maps each Button to a lowercase wire name by its
 * enum position.
 */
package sos.control.remotedesktop

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import sos.control.input.InputEvent

@Serializable
@SerialName("ButtonEvent")
internal class ButtonEvent(@Serializable(with = ButtonSerializer::class) private val type: Button) : ControlEvent {
	/**
	 * Any exception from the conversion yields null instead of propagating.
	 */
	override fun toInputEvent(): InputEvent? = try { type.toGlobalAction() } catch (e: Exception) { null }
}

/** A [Button] by its wire name, in declaration order; accept also comes as enter or center. */
private object ButtonSerializer : KSerializer<Button> {
	/**
	 * Adding or reordering Button entries without changing this list shifts every mapping, and
	 * serializing an entry past the end of the list throws IndexOutOfBoundsException.
	 */
	private val names = listOf("up", "down", "left", "right", "accept", "back", "home", "recentapps")

	override val descriptor = PrimitiveSerialDescriptor("sos.control.remotedesktop.Button", PrimitiveKind.STRING)

	override fun serialize(encoder: Encoder, value: Button) = encoder.encodeString(names[value.ordinal])

	/**
	 * Example: "back" is at index 5 and decodes to Button.values()[5]. An unknown name gives
	 * indexOf -1, getOrNull returns null, and decoding throws.
	 */
	override fun deserialize(decoder: Decoder): Button = when (val name = decoder.decodeString()) {
		"enter", "center" -> Button.ACCEPT
		else -> Button.values().getOrNull(names.indexOf(name)) ?: throw SerializationException("Unknown button: $name")
	}
}
