/*
 * Encodes and decodes a DeveloperOptions map as one structure whose elements are numbered by each
 * option's position in CcDeveloperOptionsKt.developerOptions. Serializing walks the map entries,
 * turns each option into its list index and writes its value with that option's own serializer.
 * Deserializing reads element indices back, resolves each one to the option at that position and
 * stores the decoded value in a builder. Both directions use the one static descriptor, so its
 * element numbering and the option list have to stay aligned.
 */
package sos.cc.dev;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.collections.MapsKt;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import sos.dev.options.DeveloperOption;
import sos.dev.options.DeveloperOptions;

import unnamed.AdbEventListenerFactory;
import unnamed.MultiCaseMapper;

public final class CcDeveloperOptionsSerializer implements KSerializer {

    public static final CcDeveloperOptionsSerializer instance = new CcDeveloperOptionsSerializer();

    /**
     * Both directions and getDescriptor use this one instance, and beginStructure and endStructure
     * are called with the same object.
     */
    public static final SerialDescriptorImpl descriptor = SerialDescriptorsKt.b(
        "DeveloperOptions",
        new SerialDescriptor[0],
        new MultiCaseMapper(18)
    );

    @Override
    public final Object deserialize(Decoder decoder) {
        // Options are collected into a LinkedHashMap, so the built result keeps the order in which
        // elements were read.
        DeveloperOptions.Builder resultBuilder = new DeveloperOptions.Builder(new LinkedHashMap<>());

        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        while (true) {
            int i = compositeDecoder.decodeElementIndex(descriptor);
            // -3: unknown element name, -1: no more elements
            if (i == -3) break;
            // Only the end-of-structure index produces a result, and endStructure is called before
            // the map is built.
            if (i == -1) {
                compositeDecoder.endStructure(descriptor);
                return resultBuilder.build();
            }

            // i indexes the shared option list, so index 3, for example, decodes with
            // allowCleartextTraffic's serializer; getClass() throws if that list entry is null.
            Object key = CcDeveloperOptionsKt.developerOptions.get(i);
            key.getClass();
            DeveloperOption developerOption = (DeveloperOption) key;

            Object valueSerializer = developerOption.getSerializer();
            Object value = compositeDecoder.n(
                descriptor,
                i,
                (DeserializationStrategy) valueSerializer,
                null
            );
            // A repeated index overwrites the earlier value for the same option.
            resultBuilder.options.put(developerOption, value);
        }
        // Reached only after an unknown element name breaks the loop.
        AdbEventListenerFactory.throwIllegalState();
        return null;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        DeveloperOptions value = (DeveloperOptions) obj;

        value.getClass();
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);

        // Each entry's option is resolved to its list position; for example, a map holding only
        // region is written as a single element at index 6.
        for (Map.Entry entry : (Set<Map.Entry>) MapsKt.n(value.options).entrySet()) {
            DeveloperOption developerOption = (DeveloperOption) entry.getKey();
            Object obj2 = entry.getValue();

            int index = CcDeveloperOptionsKt.developerOptions.indexOf(developerOption);
            // An unlisted option stops the encode with NoSuchElementException, and entries already
            // handed to the encoder stay written.
            if (index < 0) {
                throw new NoSuchElementException(
                    "Unsupported developer option: " + developerOption
                );
            }

            developerOption.getClass();
            Object valueSerializer = developerOption.getSerializer();

            compositeEncoder.z(
                descriptor,
                index,
                (SerializationStrategy) valueSerializer,
                obj2
            );
        }
        compositeEncoder.endStructure(descriptor);
    }
}
