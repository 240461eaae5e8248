/*
 * Wraps another developer option so that it can be unset. The name comes from the wrapped option
 * and the default is null. Parsing delegates to the wrapped option, but a failure on null or JSON
 * null input becomes null.
 */
package sos.dev.options;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.JsonNull;

public final class DeveloperOptionFactory$optional$1 implements DeveloperOption {
    public final KSerializer serializer;
    public final /* synthetic */ DeveloperOption $this_optional;

    public DeveloperOptionFactory$optional$1(DeveloperOption developerOption) {
        this.$this_optional = developerOption;
        KSerializer serializer = developerOption.getSerializer();
        // Fails with a NullPointerException if the wrapped option returns no serializer.
        serializer.getClass();
        this.serializer = BuiltinSerializersKt.c(serializer);
    }

    @Override
    public Object defaultValue() {
        return null;
    }

    @Override
    public KSerializer getSerializer() {
        return this.serializer;
    }

    @Override
    public Object parseValue(Object obj) {
        Object value;
        try {
            value = this.$this_optional.parseValue(obj);
        } catch (Exception e) {
            // Only a missing value is forgiven; any other input that the wrapped option rejects
            // rethrows the same exception.
            if (obj == null || obj.equals(JsonNull.INSTANCE)) {
                value = null;
            } else {
                throw e;
            }
        }
        return value;
    }

    @Override
    public String getName() {
        return this.$this_optional.getName();
    }

    @Override
    public String toString() {
        return this.$this_optional.getName();
    }
}
