/*
 * Declares the ALLOW_SYNC_DEVICE_NAME developer option over AllowSyncDeviceName values, with its
 * default supplied by a DeveloperOptionsResolver built with 4. parseValue passes an enum instance
 * through, decodes a string after wrapping it in JSON quotes, and decodes a JsonElement unchanged,
 * all with AllowSyncDeviceName's serializer. It rejects anything else.
 */
package sos.dev.options.os;

import kotlin.collections.ArraysKt;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

import sos.dev.options.ListDeveloperOption;

import unnamed.DeveloperOptionsResolver;

public abstract class OsDeveloperOptionsKt {
    public static final ListDeveloperOption<AllowSyncDeviceName> allowSyncDeviceName;

    static {
        // Built once in the static initializer and captured by the anonymous option, so every
        // defaultValue call asks this same resolver.
        DeveloperOptionsResolver defaultProvider = new DeveloperOptionsResolver(4);
        allowSyncDeviceName = new ListDeveloperOption<AllowSyncDeviceName>() {
            public final KSerializer serializer = AllowSyncDeviceName.Companion.serializer();

            {
                ArraysKt.toList(AllowSyncDeviceName.values());
            }

            @Override
            public AllowSyncDeviceName defaultValue() {
                Object value = defaultProvider.call();
                // A null from the resolver throws a NullPointerException here instead of being
                // returned.
                value.getClass();
                return (AllowSyncDeviceName) value;
            }

            @Override
            public KSerializer<AllowSyncDeviceName> getSerializer() {
                return this.serializer;
            }

            @Override
            public AllowSyncDeviceName parseValue(Object obj) {
                if (obj instanceof AllowSyncDeviceName) {
                    return (AllowSyncDeviceName) obj;
                }
                if (obj instanceof String) {
                    // Strings arrive as bare names and the quotes make them valid JSON; text that
                    // already has quotes, or that names no constant, makes decoding throw.
                    String jsonStr = "\"" + obj + "\"";
                    Json json = Json.Default;
                    return (AllowSyncDeviceName) json.decodeFromString((DeserializationStrategy) this.serializer, jsonStr);
                } else if (obj instanceof JsonElement) {
                    Json json2 = Json.Default;
                    return (AllowSyncDeviceName) json2.decodeFromJsonElement((DeserializationStrategy) this.serializer, (JsonElement) obj);
                } else {
                    throw new IllegalArgumentException("Unsupported value: '" + obj + "' of type " + (obj != null ? obj.getClass() : null));
                }
            }

            @Override
            public String getName() {
                return "ALLOW_SYNC_DEVICE_NAME";
            }

            @Override
            public String toString() {
                return "ALLOW_SYNC_DEVICE_NAME";
            }
        };
    }
}
