/*
 * Serializes a kotlin.time.Instant as a single string. Encoding writes Instant.toString(), which
 * is ISO-8601 text, and decoding turns the decoded string back into an Instant with
 * Instant.Companion.parse. A malformed string therefore makes decoding fail.
 */
package sos.telemetry.secrets;

import kotlin.time.Instant;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class InstantIso8601Serializer implements KSerializer<Instant> {

  public static final InstantIso8601Serializer INSTANCE = new InstantIso8601Serializer();
  public static final SerialDescriptor descriptor;

  @Override
  public SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public void serialize(Encoder encoder, Instant value) {
    value.getClass();
    encoder.encodeString(value.toString());
  }

  @Override
  public Instant deserialize(Decoder decoder) {
    Instant.Companion companion = Instant.Companion;
    return Instant.Companion.parse(decoder.decodeString());
  }

  static {
    // A primitive STRING descriptor makes formats treat the value as plain text rather than as a
    // structure with elements.
    descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlin.time.Instant",
        PrimitiveKind.STRING.INSTANCE
    );
  }
}
