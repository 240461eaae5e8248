/*
 * Writes a Pending verification with its content replaced, so the given value never reaches the
 * output, while reusing Pending's own descriptor so the encoded shape matches.
 */
package sos.cc.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import sos.assignment.Verification.Pending

object RedactedPendingVerificationSerializer : KSerializer<Pending> {
    override val descriptor get() = Pending.serializer().descriptor
    override fun serialize(encoder: Encoder, value: Pending) {
        encoder.encodeSerializableValue(Pending.serializer(), Pending(""))
    }
    override fun deserialize(decoder: Decoder): Pending {
        // Write-only: decoding is unsupported and always throws.
        throw UnsupportedOperationException()
    }
}
