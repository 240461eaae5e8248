/*
 * Converts a threetenbp DayOfWeek to and from its enum constant name as a plain string, so MONDAY
 * is written as "MONDAY".
 */
package sos.extra.kotlinx.serialization.threetenbp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.DayOfWeek

object DayOfWeekStringSerializer : KSerializer<DayOfWeek> {

    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("DayOfWeek", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DayOfWeek {
        // valueOf is case-sensitive, so "monday" or any unknown name throws
        // IllegalArgumentException instead of returning a value.
        return DayOfWeek.valueOf(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: DayOfWeek) {
        encoder.encodeString(value.name)
    }
}
