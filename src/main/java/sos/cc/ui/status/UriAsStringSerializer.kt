/*
 * Lets kotlinx.serialization store a Uri as a plain string. The descriptor declares a string
 * primitive, encoding writes the Uri's toString, and decoding parses that string back.
 */
package sos.cc.ui.status

import android.net.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A [Uri] as its string form. */
object UriAsStringSerializer : KSerializer<Uri> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("sos.cc.ui.status.UriAsString", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Uri) = encoder.encodeString(value.toString())

    /**
     * Uri.parse does not validate its input, so any decoded string becomes a Uri and no error is
     * raised here.
     */
    override fun deserialize(decoder: Decoder): Uri = Uri.parse(decoder.decodeString())
}
