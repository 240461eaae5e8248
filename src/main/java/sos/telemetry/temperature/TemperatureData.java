/*
 * Holds one required float temperature and converts it to and from kotlinx.serialization
 * structures through the nested $serializer, which Companion.serializer() hands out as one shared
 * instance. Encoding writes the float as element 0. Decoding loops over element indices, sets bit
 * 1 once element 0 is read, and passes that mask to the two-argument constructor. That constructor
 * rejects the result when the bit is missing.
 */
package sos.telemetry.temperature;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import unnamed.TransportCompatHelper;

@Serializable
public final class TemperatureData {

  public final float temperature;

  // Used by the generated serializer; fails when the required field was not read.
  public TemperatureData(int seen, float temperature) {
    // With seen = 1 the check passes. With seen = 0 it gives 0 != 1 and MissingFieldException is
    // thrown, so a missing temperature never becomes a default value.
    if (1 != (seen & 1)) {
      PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
      throw null;
    }
    this.temperature = temperature;
  }

  @Override
  public String toString() {
    return "(temperature=" + this.temperature + ")";
  }

  public static final Companion Companion = new Companion();

  /**
   * A primitive float cannot be null, so the value is assigned with no check, and any float, NaN
   * included, is accepted.
   */
  public TemperatureData(float temperature) {
    this.temperature = temperature;
  }

  public static final class $serializer implements GeneratedSerializer<TemperatureData> {
    private static final SerialDescriptor descriptor;
    public static final $serializer INSTANCE = new $serializer();

    private $serializer() {
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(Encoder encoder, TemperatureData value) {
      encoder.getClass();
      value.getClass();
      SerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      output.encodeFloatElement(desc, 0, value.temperature);
      output.endStructure(desc);
    }

    @Override
    public TemperatureData deserialize(Decoder decoder) {
      decoder.getClass();
      SerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      boolean running = true;
      float temperature = 0.0f;
      int bits = 0;
      // decodeElementIndex returns -1 when no elements remain, which ends the loop. Index 0 reads
      // the float and sets bit 1, and any other index goes to throwUnknownField. A repeated index
      // 0 keeps only the last value read.
      while (running) {
        int index = input.decodeElementIndex(desc);
        if (index != -1) {
          if (index == 0) {
            temperature = input.decodeFloatElement(desc, 0);
            bits |= 1;
          } else {
            TransportCompatHelper.throwUnknownField(index);
            return null;
          }
        } else {
          running = false;
        }
      }
      input.endStructure(desc);
      // If the input carried no element 0, bits is 0 and this call throws instead of returning
      // 0.0f.
      return new TemperatureData(bits, temperature);
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
      return new KSerializer[]{FloatSerializer.INSTANCE};
    }

    static {
      // One element named temperature, marked not optional, matching the bit-1 check in the mask
      // constructor.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("sos.telemetry.temperature.TemperatureData", INSTANCE, 1);
      serialDescriptor.addElement("temperature", false);
      descriptor = serialDescriptor;
    }
  }

  public static final class Companion {
    public final KSerializer<TemperatureData> serializer() {
      return $serializer.INSTANCE;
    }
  }
}
