/*
 * Serializes a java.time.DayOfWeek as its enum constant name, so values round-trip as plain
 * strings such as MONDAY.
 */
package sos.extra.kotlinx.serialization.javatime

import java.time.DayOfWeek
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * [DayOfWeek] serializer/deserializer: uses the String representation.
 */
public object DayOfWeekStringSerializer : KSerializer<DayOfWeek> {

  /**
   * A new STRING primitive descriptor named DayOfWeek is built on each access.
   */
  override val descriptor: SerialDescriptor
    get() = PrimitiveSerialDescriptor("DayOfWeek", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: DayOfWeek) {
    encoder.encodeString(value.name)
  }

  /**
   * valueOf is case-sensitive, so an input such as monday or Mon throws IllegalArgumentException.
   */
  override fun deserialize(decoder: Decoder): DayOfWeek =
    DayOfWeek.valueOf(decoder.decodeString())
}
