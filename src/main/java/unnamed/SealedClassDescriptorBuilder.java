/*
 * Fills the serial descriptors for a sealed-class serializer. Variant 0 builds the outer
 * descriptor with a string type element and a value element. That element's contextual descriptor
 * is built by a variant-1 instance of this class, and variant 0 then copies the serializer's list
 * b into the builder. Variant 1 adds one element per entry of the serializer's map e, named by the
 * key and described by that entry's serializer.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.StringSerializer;

public final class SealedClassDescriptorBuilder
        implements Function1 {

    public final int variant;
    public final SealedClassSerializer serializer;

    public SealedClassDescriptorBuilder(
            SealedClassSerializer sealedClassSerializer, int i) {
        this.variant = i;
        this.serializer = sealedClassSerializer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        final SealedClassSerializer sealedClassSerializer = this.serializer;
        switch (variant) {
            case 0:
                ClassSerialDescriptorBuilder buildSerialDescriptor =
                        (ClassSerialDescriptorBuilder) obj;
                buildSerialDescriptor.getClass();
                ClassSerialDescriptorBuilder.b(
                        buildSerialDescriptor,
                        "type",
                        StringSerializer.b,
                        12);
                // Example: if a.f() returns Shape, the contextual descriptor is named
                // kotlinx.serialization.Sealed<Shape>.
                SerialDescriptor contextDescriptor =
                        SerialDescriptorsKt.buildSerialDescriptor(
                                new StringBuilder(
                                                "kotlinx.serialization.Sealed<")
                                        .append(sealedClassSerializer.a.f())
                                        .append(
                                                ">")
                                        .toString(),
                                SerialKind.CONTEXTUAL.INSTANCE,
                                new SerialDescriptor[0],
                                new SealedClassDescriptorBuilder(
                                        sealedClassSerializer, 1));
                ClassSerialDescriptorBuilder.b(
                        buildSerialDescriptor,
                        "value",
                        contextDescriptor,
                        12);
                List list = sealedClassSerializer.b;
                // getClass() only null-checks the list; a null b throws NullPointerException here
                // instead of being stored.
                list.getClass();
                buildSerialDescriptor.b = list;
                break;
            default:
                ClassSerialDescriptorBuilder buildSerialDescriptor2 =
                        (ClassSerialDescriptorBuilder) obj;
                buildSerialDescriptor2.getClass();
                Map map = sealedClassSerializer.e;
                // Elements are added in the map's iteration order, so their indices depend on that
                // order.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    // Each map value must be a KSerializer, or this cast throws
                    // ClassCastException.
                    KSerializer kSerializer = (KSerializer) entry.getValue();
                    ClassSerialDescriptorBuilder.b(
                            buildSerialDescriptor2,
                            (String) key,
                            kSerializer.getDescriptor(),
                            12);
                }
                break;
        }
        return unit;
    }
}
