/*
 * Defines a boolean developer option whose default is false and whose values decode through the
 * kotlinx Boolean serializer; its name also serves as its string form.
 */
package sos.dev.options;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

public final class BooleanDeveloperOption implements DeveloperOption<Boolean> {
    public final BooleanSerializer serializer = BooleanSerializer.INSTANCE;

    @Override
    public Boolean defaultValue() {
        return false;
    }

    @Override
    public KSerializer<Boolean> getSerializer() {
        return this.serializer;
    }

    @Override
    public Boolean parseValue(Object value) {
        // Checked in order: a Boolean is returned as is, a String is parsed as a JSON literal so
        // "true" gives true and text that is not a JSON boolean makes the decoder throw, and a
        // JsonElement is decoded directly.
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            return (Boolean) Json.Default.decodeFromString(this.serializer, (String) value);
        } else if (value instanceof JsonElement) {
            return (Boolean) Json.Default.decodeFromJsonElement(this.serializer, (JsonElement) value);
        } else  {
            // Null also ends here and is reported with a null type.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type " + (value != null ? value.getClass() : null));
        }
    }

    @Override
    public String getName() {
        return "PREFER_BRAVIA_REST_API_SCREENSHOOTER";
    }

    @Override
    public String toString() {
        return "PREFER_BRAVIA_REST_API_SCREENSHOOTER";
    }
}
