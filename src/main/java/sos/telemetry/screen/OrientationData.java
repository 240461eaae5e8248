/*
 * Holds one required orientation value and converts it to and from kotlinx.serialization
 * structures through the nested $serializer, which Companion.serializer() hands out as one shared
 * instance. Encoding writes the orientation as element 0, using the child serializer held lazily
 * in the static serializers array. Decoding loops over element indices and records each field it
 * reads as a bit in a mask. It then hands that mask to the two-argument constructor, which rejects
 * the result when bit 1 is absent.
 */
package sos.telemetry.screen;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import unnamed.TransportCompatHelper;
import unnamed.SerializerSupplier;

@Serializable
public final class OrientationData {

  public final Orientation orientation;

  // Used by the generated serializer; fails when the required field was not read.
  public OrientationData(int seen, Orientation orientation) {
    // Bit 1 marks element 0 as read. With seen = 0 the test gives 0 != 1, so a
    // MissingFieldException naming this descriptor is raised instead of building an object.
    if (1 != (seen & 1)) {
      PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
      throw null;
    }
    this.orientation = orientation;
  }

  @Override
  public String toString() {
    return "(orientation=" + orientation + ")";
  }

  public static final Companion Companion = new Companion();
  /**
   * PUBLICATION mode lets concurrent first calls each run the supplier, while every caller keeps
   * the first published value. serialize, deserialize and childSerializers all read slot 0.
   */
  public static final Lazy[] serializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerSupplier(5))};

  public OrientationData(Orientation orientation) {
    // Calling getClass() on null throws NullPointerException, so a null orientation is refused
    // before assignment.
    orientation.getClass();
    this.orientation = orientation;
  }

  public static final class $serializer implements GeneratedSerializer<OrientationData> {
    private static final SerialDescriptor descriptor;
    public static final $serializer INSTANCE = new $serializer();

    private $serializer() {
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(Encoder encoder, OrientationData value) {
      encoder.getClass();
      value.getClass();
      SerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      Lazy[] childSerializers = OrientationData.serializers;
      output.z(desc, 0, (SerializationStrategy) childSerializers[0].getValue(), value.orientation);
      output.endStructure(desc);
    }

    @Override
    public OrientationData deserialize(Decoder decoder) {
      decoder.getClass();
      SerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      Lazy[] childSerializers = OrientationData.serializers;
      int bits = 0;
      Orientation orientation = null;
      boolean running = true;
      // Each index from input.w picks the branch: -1 ends the loop, 0 reads the orientation and
      // sets bit 1, and any other value goes to throwUnknownField.
      while (running) {
        int index = input.w(desc);
        if (index != -1) {
          if (index == 0) {
            orientation = (Orientation) input.n(desc, 0, (DeserializationStrategy) childSerializers[0].getValue(), orientation);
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
      // When element 0 never arrived, bits is still 0, so this call fails rather than return an
      // object without an orientation.
      return new OrientationData(bits, orientation);
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
      return new KSerializer[]{(KSerializer) OrientationData.serializers[0].getValue()};
    }

    static {
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("sos.telemetry.screen.OrientationData", INSTANCE, 1);
      serialDescriptor.addElement("orientation", false);
      descriptor = serialDescriptor;
    }
  }

  public static final class Companion {
    public final KSerializer<OrientationData> serializer() {
      return $serializer.INSTANCE;
    }
  }
}
