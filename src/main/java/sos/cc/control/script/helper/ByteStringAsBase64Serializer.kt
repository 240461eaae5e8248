/*
 * Maps an okio ByteString to a single string value holding its Base64 text, and maps such text
 * back to bytes.
 */
package sos.cc.control.script.helper

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import okio.ByteString
import okio.ByteString.Companion.decodeBase64

internal object ByteStringAsBase64Serializer : KSerializer<ByteString> {

    override val descriptor = PrimitiveSerialDescriptor("okio.ByteString", PrimitiveKind.STRING)

    /**
     * decodeBase64 yields null for text that is not valid Base64, so the !! makes such input throw
     * rather than produce a value.
     */
    override fun deserialize(decoder: Decoder) = decoder.decodeString().decodeBase64()!!

    override fun serialize(encoder: Encoder, value: ByteString) {
        encoder.encodeString(value.base64())
    }
}
