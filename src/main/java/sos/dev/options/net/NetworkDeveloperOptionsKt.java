/*
 * Builds the three network developer options once, as static fields set when the class loads. Two
 * are EnumOption instances, each pairing a name, the enum class, its kotlinx serializer and a
 * DeveloperOptionsResolver that yields the default. The first option comes from a class of its
 * own, given resolver 1. An EnumOption reads its default by calling the resolver and casting the
 * result to the enum class. Its parseValue turns an outside value into a constant.
 */
package sos.dev.options.net;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

import sos.dev.options.ListDeveloperOption;

import unnamed.DeveloperOptionsResolver;

/**
 * The network developer options. Each default comes from the shared resolver under the option's
 * id: 1 preferred network (none), 2 restart Ethernet, 3 cleartext traffic.
 */
public abstract class NetworkDeveloperOptionsKt {
    /**
     * Not an EnumOption: this option's name and parsing come from its own class, and only its
     * resolver id is set here.
     */
    public static final ListDeveloperOption<ManagePreferredNetwork> managePreferredNetwork =
        new NetworkDeveloperOptionsKt$special$$inlined$enum$1(new DeveloperOptionsResolver(1));

    public static final ListDeveloperOption<RestartEthernetOnConnectionError> restartEthernetOnConnectionError =
        new EnumOption<>("RESTART_ETHERNET_ON_CONNECTION_ERROR", RestartEthernetOnConnectionError.class,
            RestartEthernetOnConnectionError.Companion.serializer(), new DeveloperOptionsResolver(2));

    public static final ListDeveloperOption<AllowCleartextTraffic> allowCleartextTraffic =
        new EnumOption<>("ALLOW_CLEARTEXT_TRAFFIC", AllowCleartextTraffic.class,
            AllowCleartextTraffic.Companion.serializer(), new DeveloperOptionsResolver(3));

    /** An enum option decoded like the others: the constant itself, its name, or a JSON element. */
    private static final class EnumOption<E> implements ListDeveloperOption<E> {
        private final String name;
        /**
         * Used to check and cast both the resolver's default and every incoming value.
         */
        private final Class<E> type;
        private final KSerializer<E> serializer;
        private final DeveloperOptionsResolver resolver;

        EnumOption(String name, Class<E> type, KSerializer<E> serializer, DeveloperOptionsResolver resolver) {
            this.name = name;
            this.type = type;
            this.serializer = serializer;
            this.resolver = resolver;
        }

        @Override
        public E defaultValue() {
            // type.cast throws ClassCastException when the resolver returns anything other than a
            // constant of this enum, and passes null through unchanged.
            return type.cast(resolver.call());
        }

        @Override
        public KSerializer<E> getSerializer() {
            return serializer;
        }

        @Override
        public E parseValue(Object obj) {
            // A value that already is a constant of this enum is returned as it is, without
            // decoding.
            if (type.isInstance(obj)) {
                return type.cast(obj);
            }
            if (obj instanceof String) {
                // The quotes turn the text into a JSON string literal, so the text X becomes "X".
                // The enum serializer then maps it to the constant named X and throws for a name
                // it does not know.
                return Json.Default.decodeFromString((DeserializationStrategy<E>) serializer, "\"" + obj + "\"");
            } else if (obj instanceof JsonElement) {
                // A JSON element is decoded directly with the same serializer, so it must be a
                // string naming a constant.
                return Json.Default.decodeFromJsonElement((DeserializationStrategy<E>) serializer, (JsonElement) obj);
            }
            // Anything else ends here, including null. The message names the value and its class,
            // or null for a null value.
            throw new IllegalArgumentException("Unsupported value: '" + obj + "' of type " + (obj != null ? obj.getClass() : null));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            // Gives the bare name, so the option prints as, for example, ALLOW_CLEARTEXT_TRAFFIC.
            return name;
        }
    }
}
