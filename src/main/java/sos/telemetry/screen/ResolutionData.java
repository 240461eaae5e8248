/*
 * Holds a resolution with a required width and height and an optional framerate, and converts it
 * to and from kotlinx.serialization structures through the nested $serializer. Elements are
 * indexed width 0, height 1 and framerate 2. Decoding sets mask bits 1, 2 and 4 for the fields it
 * reads. The mask constructor checks the first two bits and falls back to 0.0f for the third.
 * Encoding can leave the framerate out, which is why the descriptor declares it optional.
 */
package sos.telemetry.screen;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import unnamed.TransportCompatHelper;
import unnamed.StringBuilders;

@Serializable
public final class ResolutionData {

  public final int height;

  public final int width;

  public final float framerate;

  // Used by the generated serializer; width and height are required, framerate defaults to 0.
  public ResolutionData(int seen, int width, int height, float framerate) {
    // seen & 3 keeps only the width and height bits. seen = 3 or 7 passes, while seen = 5 gives 1
    // != 3 and raises MissingFieldException.
    if (3 != (seen & 3)) {
      PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
      throw null;
    }
    this.width = width;
    this.height = height;
    // With seen = 3, bit 4 is clear, so framerate becomes 0.0f, the same value that encoding may
    // leave out.
    if ((seen & 4) == 0) {
      this.framerate = 0.0f;
      return;
    }
    this.framerate = framerate;
  }

  @Override
  public String toString() {
    return StringBuilders.builderMixed5("(width=", this.width, ", height=", this.height, ", framerate=")
              .append(this.framerate)
              .append(")")
              .toString();
  }

  public static final Companion Companion = new Companion();

  /**
   * Parameters run width, height, framerate, the same order as element indices 0 to 2, although
   * the fields are declared with height first.
   */
  public ResolutionData(int width, int height, float framerate) {
    this.width = width;
    this.height = height;
    this.framerate = framerate;
  }

  public static final class $serializer implements GeneratedSerializer<ResolutionData> {
    private static final SerialDescriptor descriptor;
    public static final $serializer INSTANCE = new $serializer();

    private $serializer() {
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(Encoder encoder, ResolutionData value) {
      encoder.getClass();
      value.getClass();
      SerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      output.o(0, value.width, desc);
      output.o(1, value.height, desc);
      // The framerate is only written when it differs from its default or defaults are encoded.
      if (output.E(desc) || Float.compare(value.framerate, 0.0f) != 0) {
        // Also reached for -0.0f and NaN, because Float.compare(-0.0f, 0.0f) is -1 and NaN never
        // compares equal to 0.0f. Only an exact 0.0f can be skipped.
        output.encodeFloatElement(desc, 2, value.framerate);
      }
      output.endStructure(desc);
    }

    @Override
    public ResolutionData deserialize(Decoder decoder) {
      decoder.getClass();
      SerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      boolean running = true;
      int width = 0;
      int height = 0;
      float framerate = 0.0f;
      int bits = 0;
      // Each index from input.w picks a branch: -1 ends the loop, 0 to 2 decode width, height or
      // framerate and set that field's bit, and anything else goes to throwUnknownField.
      while (running) {
        int index = input.w(desc);
        if (index != -1) {
          if (index == 0) {
            width = input.decodeIntElement(desc, 0);
            bits |= 1;
          } else if (index == 1) {
            height = input.decodeIntElement(desc, 1);
            bits |= 2;
          } else if (index == 2) {
            framerate = input.decodeFloatElement(desc, 2);
            bits |= 4;
          } else {
            TransportCompatHelper.throwUnknownField(index);
            return null;
          }
        } else {
          running = false;
        }
      }
      input.endStructure(desc);
      // Example: when width and height are read but framerate is absent, bits = 1 | 2 = 3, so the
      // result carries framerate 0.0f.
      return new ResolutionData(bits, width, height, framerate);
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
      return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, FloatSerializer.INSTANCE};
    }

    static {
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("sos.telemetry.screen.ResolutionData", INSTANCE, 3);
      serialDescriptor.addElement("width", false);
      serialDescriptor.addElement("height", false);
      // true marks framerate optional, matching the 0.0f fallback in the mask constructor. Width
      // and height stay required.
      serialDescriptor.addElement("framerate", true);
      descriptor = serialDescriptor;
    }
  }

  public static final class Companion {
    public final KSerializer<ResolutionData> serializer() {
      return $serializer.INSTANCE;
    }
  }
}
