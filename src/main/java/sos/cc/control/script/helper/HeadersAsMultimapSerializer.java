/*
 * Serializes OkHttp Headers as a map from header name to the list of its values, and rebuilds
 * Headers from such a map. Both directions use one shared map serializer built in the static
 * block. Its descriptor is also reported as this serializer's own, so formats see a plain map of
 * strings to string lists. Encoding groups repeated names under one key, and decoding expands each
 * list back into one header per value.
 */
package sos.cc.control.script.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.jvm.internal.StringCompanionObject;

import okhttp3.Headers;

public final class HeadersAsMultimapSerializer implements KSerializer<Headers> {
    public static final HeadersAsMultimapSerializer instance = new HeadersAsMultimapSerializer();

    public static final KSerializer<Map<String, List<String>>> mapSerializer;
    public static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Headers deserialize(Decoder decoder) {
        Map<String, List<String>> map = decoder.decodeSerializableValue(mapSerializer);
        Headers.Builder headersBuilder = new Headers.Builder();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            final String name = entry.getKey();
            // An empty list adds nothing, so that name is absent from the rebuilt Headers.
            // Headers.Builder.add throws on an invalid name or value.
            for (String value : entry.getValue()) {
                headersBuilder.add(name, value);
            }
        }
        return headersBuilder.build();
    }

    @Override
    public final void serialize(Encoder encoder, Headers value) {
        // Names are lowercased and the map compares them ignoring case. For example, "Accept: a",
        // "accept: b" and "Host: h" become {accept=[a, b], host=[h]}, with keys sorted and values
        // kept in header order.
        Map<String, List<String>> multimap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0, size = value.size();
             i < size;
             i++
        ) {
            final String name = value.name(i).toLowerCase(Locale.US);
            List<String> values = multimap.get(name);
            if (values == null) {
                // Most names occur once or twice, so the list starts small and grows if more
                // values for the same name appear.
                values = new ArrayList<String>(2);
                multimap.put(name, values);
            }
            values.add(value.value(i));
        }
        encoder.encodeSerializableValue(mapSerializer, multimap);
    }

    static {
        mapSerializer = BuiltinSerializersKt.MapSerializer(
            BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE), BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE)));
        descriptor = mapSerializer.getDescriptor();
    }
}
