/*
 * Implements the MANAGE_PREFERRED_NETWORK developer option over ManagePreferredNetwork values. The
 * default comes from the DeveloperOptionsResolver passed to the constructor and is looked up on
 * each call. parseValue returns an enum instance unchanged, quotes a string into a JSON string
 * before decoding it, and decodes a JsonElement as given.
 */
package sos.dev.options.net;

import kotlin.collections.ArraysKt;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

import sos.dev.options.ListDeveloperOption;

import unnamed.DeveloperOptionsResolver;

public final class NetworkDeveloperOptionsKt$special$$inlined$enum$1 implements ListDeveloperOption<ManagePreferredNetwork> {
    public final /* synthetic */ DeveloperOptionsResolver $resolver;
    public final KSerializer serializer;

    public NetworkDeveloperOptionsKt$special$$inlined$enum$1(DeveloperOptionsResolver resolver) {
        this.$resolver = resolver;
        this.serializer = ManagePreferredNetwork.Companion.serializer();
        ArraysKt.toList(ManagePreferredNetwork.values());
    }

    /**
     * The resolver's default: none for this option.
     */
    @Override
    public ManagePreferredNetwork defaultValue() {
        DeveloperOptionsResolver developerOptionsResolver = this.$resolver;
        // Unlike the other enum options there is no null check here, so a null from the resolver
        // reaches DeveloperOptions.get, which then returns null for an unset option.
        return (ManagePreferredNetwork) developerOptionsResolver.call();
    }

    @Override
    public KSerializer<ManagePreferredNetwork> getSerializer() {
        return this.serializer;
    }

    @Override
    public ManagePreferredNetwork parseValue(Object obj) {
        if (obj instanceof ManagePreferredNetwork) {
            return (ManagePreferredNetwork) obj;
        }
        if (obj instanceof String) {
            // Quoting turns the string into JSON text, so the serializer receives "NAME" for the
            // input NAME.
            String jsonStr = "\"" + obj + "\"";
            Json json = Json.Default;
            return (ManagePreferredNetwork) json.decodeFromString((DeserializationStrategy) this.serializer, jsonStr);
        } else if (obj instanceof JsonElement) {
            Json json2 = Json.Default;
            return (ManagePreferredNetwork) json2.decodeFromJsonElement((DeserializationStrategy) this.serializer, (JsonElement) obj);
        } else {
            // Any other type, and null, is rejected with the value and its class in the message.
            throw new IllegalArgumentException("Unsupported value: '" + obj + "' of type " + (obj != null ? obj.getClass() : null));
        }
    }

    @Override
    public String getName() {
        return "MANAGE_PREFERRED_NETWORK";
    }

    @Override
    public String toString() {
        return "MANAGE_PREFERRED_NETWORK";
    }
}
