/*
 * Lets kotlinx.serialization read and write okio ByteString values as a single Base64 string.
 */
package sos.control.screenshot.sony.bravia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import okio.ByteString
import okio.ByteString.Companion.decodeBase64

internal object ByteStringAsBase64Serializer : KSerializer<ByteString> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("okio.ByteString", PrimitiveKind.STRING)
    /**
     * decodeBase64 returns null for text that is not valid Base64, so the !! makes malformed input
     * throw a NullPointerException.
     */
    override fun deserialize(decoder: Decoder): ByteString = decoder.decodeString().decodeBase64()!!
    override fun serialize(encoder: Encoder, value: ByteString) = encoder.encodeString(value.base64())
}
