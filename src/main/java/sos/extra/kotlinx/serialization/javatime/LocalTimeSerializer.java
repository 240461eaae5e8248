/*
 * Converts LocalTime to and from a string. Parsing is lenient about layout: the hour may have one
 * or two digits, the minutes are required, and the seconds and the fraction are optional.
 * Formatting always writes two-digit hours, minutes and seconds, and adds a fraction only when it
 * is not zero. For example, "9:05" parses to 09:05 and is written back as "09:05:00", and a time
 * with 500000000 nanoseconds is written as "09:05:00.5".
 */
package sos.extra.kotlinx.serialization.javatime;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.ResolverStyle;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class LocalTimeSerializer implements KSerializer<LocalTime> {
    public static final LocalTimeSerializer instance = new LocalTimeSerializer();
    public static final DateTimeFormatter parser;
    public static final DateTimeFormatter formatter;

    static {
        // The parser accepts a hour of one or two digits, so "9:05" and "09:05" both parse, but it
        // rejects a sign.
        DateTimeFormatterBuilder appendLiteral = new DateTimeFormatterBuilder().appendValue(ChronoField.HOUR_OF_DAY, 1, 2, SignStyle.NOT_NEGATIVE).appendLiteral(':');
        ChronoField chronoField = ChronoField.MINUTE_OF_HOUR;
        // This optional section is never closed, so it runs to the end of the pattern; the
        // fraction section opened on the next line is nested inside it, so a fraction can only
        // follow seconds.
        DateTimeFormatterBuilder appendLiteral2 = appendLiteral.appendValue(chronoField, 2).optionalStart().appendLiteral(':');
        ChronoField chronoField2 = ChronoField.SECOND_OF_MINUTE;
        // The fraction takes 0 to 9 digits with a leading decimal point, which covers down to
        // nanoseconds. STRICT resolving rejects field values outside their range instead of
        // adjusting them.
        DateTimeFormatter withResolverStyle = appendLiteral2.appendValue(chronoField2, 2).optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).toFormatter().withResolverStyle(ResolverStyle.STRICT);
        parser = withResolverStyle;
        // The formatter always writes seconds. Because the fraction's minimum width is 0, trailing
        // zeros are dropped, and when no digits remain the decimal point is left out as well.
        DateTimeFormatter withResolverStyle2 = new DateTimeFormatterBuilder().appendValue(ChronoField.HOUR_OF_DAY, 2).appendLiteral(':').appendValue(chronoField, 2).appendLiteral(':').appendValue(chronoField2, 2).optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).toFormatter().withResolverStyle(ResolverStyle.STRICT);
        formatter = withResolverStyle2;
    }

    @Override
    public final LocalTime deserialize(Decoder decoder) {
        // Text that does not match the parser makes LocalTime.parse throw DateTimeParseException.
        LocalTime parse = LocalTime.parse(decoder.decodeString(), parser);
        parse.getClass();
        return parse;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // A new descriptor is built on each call; its serial name is "LocalTime" and its kind is a
        // primitive string.
        return SerialDescriptorsKt.PrimitiveSerialDescriptor("LocalTime", PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    public final void serialize(Encoder encoder, LocalTime obj) {
        LocalTime localTime = obj;
        localTime.getClass();
        String format = localTime.format(formatter);
        format.getClass();
        encoder.encodeString(format);
    }
}
