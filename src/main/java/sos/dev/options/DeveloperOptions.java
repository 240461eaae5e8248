/*
 * Holds an immutable set of developer option values keyed by option. Reads fall back to each
 * option's default, and changes go through a builder that copies the map.
 */
package sos.dev.options;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class DeveloperOptions {
    public static final DeveloperOptions EMPTY;
    public static final Companion Companion = new Companion();
    public final Map<DeveloperOption<?>, Object> options;

    static {
        Map map = MapsKt.emptyMap();
        EMPTY = new DeveloperOptions(map);
    }

    public DeveloperOptions(Map<DeveloperOption<?>, Object> map) {
        this.options = map;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DeveloperOption<T> option) {
        option.getClass();
        T value = (T) this.options.get(option);
        // A missing entry and an entry mapped to null both yield option.defaultValue().
        return value == null ? (T) option.defaultValue() : value;
    }

    public final Builder builder() {
        // Copies the map, so changes made through the builder never reach this instance.
        return new Builder(new LinkedHashMap(this.options));
    }

    public static final class Builder {
        public final LinkedHashMap<DeveloperOption<?>, Object> options;

        public Builder(LinkedHashMap<DeveloperOption<?>, Object> linkedHashMap) {
            this.options = linkedHashMap;
        }

        public final DeveloperOptions build() {
            // Copies again, so later edits to the builder do not alter options that were already
            // built.
            return new DeveloperOptions(MapsKt.toMap(this.options));
        }
    }

    public static final class Companion {
    }
}
