/*
 * Maps Boolean to the strings "on" and "off" for kotlinx serialization, as used by AudioVolume's
 * ui field.
 */
package sos.control.volume.sony.bravia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object OnOffSerializer: KSerializer<Boolean> {
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
		OnOffSerializer::class.qualifiedName!!,
		PrimitiveKind.STRING,
	)

	/**
	 * Only exact lowercase "on" or "off" decode; anything else, such as "On", throws
	 * IllegalArgumentException carrying the received string.
	 */
	override fun deserialize(decoder: Decoder) =
		when (val value = decoder.decodeString()) {
			"on" -> true
			"off" -> false
			else -> throw IllegalArgumentException(value)
		}

	override fun serialize(encoder: Encoder, value: Boolean) {
		encoder.encodeString(if (value) "on" else "off")
	}
}
