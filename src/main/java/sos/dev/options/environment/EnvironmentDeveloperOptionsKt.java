/*
 * Declares the REGION developer option for Region values. Its default is recomputed on every call
 * from a DeveloperOptionsResolver built with 0. parseValue accepts a Region, a bare name string or
 * a JsonElement, and decodes the latter two with Region's serializer. REGION is the option's key,
 * so readFromSystemProperty looks for sos.dev.REGION, and that property value must already carry
 * JSON quotes, unlike a string given to parseValue.
 */
package sos.dev.options.environment;

import kotlin.collections.ArraysKt;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

import sos.dev.options.ListDeveloperOption;

import unnamed.DeveloperOptionsResolver;

public abstract class EnvironmentDeveloperOptionsKt {
    public static final ListDeveloperOption<Region> region;

    static {
        DeveloperOptionsResolver defaultProvider = new DeveloperOptionsResolver(0);
        region = new ListDeveloperOption<Region>() {
            public final KSerializer serializer = Region.Companion.serializer();

            {
                ArraysKt.toList(Region.values());
            }

            @Override
            public Region defaultValue() {
                Object value = defaultProvider.call();
                // Throws a NullPointerException if the resolver yields null, so this option never
                // reports a null default.
                value.getClass();
                return (Region) value;
            }

            @Override
            public KSerializer<Region> getSerializer() {
                return this.serializer;
            }

            @Override
            public Region parseValue(Object obj) {
                if (obj instanceof Region) {
                    return (Region) obj;
                }
                if (obj instanceof String) {
                    // Wraps the text in quotes to form a JSON string, so the name NAME becomes
                    // "NAME"; a value that already has quotes is quoted twice and fails to decode.
                    String jsonStr = "\"" + obj + "\"";
                    Json json = Json.Default;
                    return (Region) json.decodeFromString((DeserializationStrategy) this.serializer, jsonStr);
                } else if (obj instanceof JsonElement) {
                    Json json2 = Json.Default;
                    return (Region) json2.decodeFromJsonElement((DeserializationStrategy) this.serializer, (JsonElement) obj);
                } else {
                    throw new IllegalArgumentException("Unsupported value: '" + obj + "' of type " + (obj != null ? obj.getClass() : null));
                }
            }

            @Override
            public String getName() {
                return "REGION";
            }

            @Override
            public String toString() {
                return "REGION";
            }
        };
    }
}
