/*
 * Encodes a PictureQuality as a list of setting requests for the set call. Decoding is not
 * supported and always throws. Only non-null fields are written, mode first and brightness second,
 * so a quality with both fields null encodes as an empty list.
 */
package sos.control.brightness.sony.bravia

import io.torronix.vendor.sony.bravia.webapi.api.settings.SettingRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PictureQualitySerializer : KSerializer<PictureQuality> {
	private val settingsSerializer = ListSerializer(SettingRequest.serializer())
	/**
	 * Uses the list serializer's descriptor, so the declared shape matches what serialize actually
	 * writes.
	 */
	override val descriptor: SerialDescriptor = settingsSerializer.descriptor

	override fun deserialize(decoder: Decoder): PictureQuality =
		throw UnsupportedOperationException()

	override fun serialize(encoder: Encoder, value: PictureQuality) {
		encoder.encodeSerializableValue(
			settingsSerializer,
			buildList {
				value.mode?.let { add(SettingRequest("pictureMode", it.name)) }
				// Brightness is sent as an integer written as a decimal string.
				value.value?.let { add(SettingRequest("brightness", it.toInt().toString())) }
			}
		)
	}
}
