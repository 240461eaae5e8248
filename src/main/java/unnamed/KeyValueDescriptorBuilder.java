/*
 * Describes a two-element serial structure for kotlinx.serialization. It adds two named elements
 * whose descriptors come from the two serializers given at construction. Variant 0 names them key
 * and value; any other variant names them first and second. invoke receives the
 * ClassSerialDescriptorBuilder to fill and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class KeyValueDescriptorBuilder
        implements Function1 {

    public final int variant;
    public final KSerializer keySerializer;
    public final KSerializer valueSerializer;

    public KeyValueDescriptorBuilder(
            KSerializer kSerializer,
            KSerializer kSerializer2,
            int i) {
        this.variant = i;
        this.keySerializer = kSerializer;
        this.valueSerializer = kSerializer2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // valueSerializer goes into kSerializer and keySerializer into kSerializer2, so the first
        // element always uses the key serializer and the second the value serializer.
        KSerializer kSerializer = this.valueSerializer;
        KSerializer kSerializer2 = this.keySerializer;
        switch (variant) {
            case 0:
                ClassSerialDescriptorBuilder buildSerialDescriptor =
                        (ClassSerialDescriptorBuilder) obj;
                // getClass() here only forces a NullPointerException when no builder is passed.
                buildSerialDescriptor.getClass();
                // Element indices follow call order, so the key-side descriptor is element 0 and
                // the value-side descriptor is element 1.
                ClassSerialDescriptorBuilder.b(
                        buildSerialDescriptor,
                        "key",
                        kSerializer2.getDescriptor(),
                        12);
                ClassSerialDescriptorBuilder.b(
                        buildSerialDescriptor,
                        "value",
                        kSerializer.getDescriptor(),
                        12);
                return unit;
            default:
                ClassSerialDescriptorBuilder buildSerialDescriptor2 =
                        (ClassSerialDescriptorBuilder) obj;
                buildSerialDescriptor2.getClass();
                ClassSerialDescriptorBuilder.b(
                        buildSerialDescriptor2,
                        "first",
                        kSerializer2.getDescriptor(),
                        12);
                ClassSerialDescriptorBuilder.b(
                        buildSerialDescriptor2,
                        "second",
                        kSerializer.getDescriptor(),
                        12);
                return unit;
        }
    }
}
