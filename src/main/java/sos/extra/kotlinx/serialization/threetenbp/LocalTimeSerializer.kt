/*
 * Writes LocalTime as an ISO-like string and reads it back with a more lenient grammar.
 * Serialization always prints a two-digit hour, minute and second, and adds a fraction only when
 * nanoseconds are nonzero. Deserialization accepts a short hour and a missing seconds or fraction
 * part.
 */
package sos.extra.kotlinx.serialization.threetenbp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.ResolverStyle
import org.threeten.bp.format.SignStyle
import org.threeten.bp.temporal.ChronoField

object LocalTimeSerializer : KSerializer<LocalTime> {

    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("LocalTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalTime {
        // For example "9:05" parses to 09:05:00 and "09:05:30.5" to 09:05:30.500. Under the STRICT
        // resolver, a field out of range, such as minute 75, fails with DateTimeParseException.
        return LocalTime.parse(decoder.decodeString(), PARSER)
    }

    override fun serialize(encoder: Encoder, value: LocalTime) {
        encoder.encodeString(value.format(FORMATTER))
    }

    // Accepts a one- or two-digit hour; seconds and the nano part are optional.
    private val PARSER = DateTimeFormatterBuilder()
        .appendValue(ChronoField.HOUR_OF_DAY, 1, 2, SignStyle.NOT_NEGATIVE)
        .appendLiteral(':')
        .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
        .optionalStart()
        .appendLiteral(':')
        .appendValue(ChronoField.SECOND_OF_MINUTE, 2)
        .optionalStart()
        .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
        .toFormatter()
        .withResolverStyle(ResolverStyle.STRICT)

    /**
     * The fraction has minimum width zero, so 09:05:30 prints as "09:05:30" with no decimal point,
     * while 500 ms prints as "09:05:30.5".
     */
    private val FORMATTER = DateTimeFormatterBuilder()
        .appendValue(ChronoField.HOUR_OF_DAY, 2)
        .appendLiteral(':')
        .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
        .appendLiteral(':')
        .appendValue(ChronoField.SECOND_OF_MINUTE, 2)
        .optionalStart()
        .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
        .toFormatter()
        .withResolverStyle(ResolverStyle.STRICT)
}
