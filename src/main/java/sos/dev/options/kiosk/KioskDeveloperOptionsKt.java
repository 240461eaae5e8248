/*
 * Declares the KIOSK_MODE_POLICY developer option over KioskModePolicy values, with
 * KioskModePolicy.DEFAULT as its fixed default. Values are parsed from the enum itself, from a
 * bare name string quoted into JSON, or from a JsonElement, each decoded with KioskModePolicy's
 * serializer. Any other type, null included, throws IllegalArgumentException.
 */
package sos.dev.options.kiosk;

import kotlin.collections.ArraysKt;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

import sos.dev.options.ListDeveloperOption;

public abstract class KioskDeveloperOptionsKt {
    public static final ListDeveloperOption<KioskModePolicy> KIOSK_MODE_POLICY;

    static {
        // Captured once when the class initializes, so every call to defaultValue returns the same
        // constant.
        KioskModePolicy kioskModePolicy = KioskModePolicy.DEFAULT;
        KIOSK_MODE_POLICY = new ListDeveloperOption<KioskModePolicy>() {
            public final KSerializer serializer = KioskModePolicy.Companion.serializer();

            {
                ArraysKt.e(KioskModePolicy.values());
            }

            @Override
            public KioskModePolicy defaultValue() {
                KioskModePolicy value = kioskModePolicy;
                value.getClass();
                return value;
            }

            @Override
            public KSerializer<KioskModePolicy> getSerializer() {
                return this.serializer;
            }

            @Override
            public KioskModePolicy parseValue(Object obj) {
                if (obj instanceof KioskModePolicy) {
                    return (KioskModePolicy) obj;
                }
                if (obj instanceof String) {
                    // The added quotes let callers pass the plain constant name, so NAME is
                    // decoded from "NAME"; a name that the serializer does not know makes the
                    // decode throw.
                    String jsonStr = "\"" + obj + "\"";
                    Json json = Json.Default;
                    return (KioskModePolicy) json.decodeFromString((DeserializationStrategy) this.serializer, jsonStr);
                } else if (obj instanceof JsonElement) {
                    Json json2 = Json.Default;
                    // A JsonElement is not quoted again and must already be in the form the
                    // serializer reads.
                    return (KioskModePolicy) json2.decodeFromJsonElement((DeserializationStrategy) this.serializer, (JsonElement) obj);
                } else {
                    throw new IllegalArgumentException("Unsupported value: '" + obj + "' of type " + (obj != null ? obj.getClass() : null));
                }
            }

            @Override
            public String getName() {
                return "KIOSK_MODE_POLICY";
            }

            @Override
            public String toString() {
                return "KIOSK_MODE_POLICY";
            }
        };
    }
}
