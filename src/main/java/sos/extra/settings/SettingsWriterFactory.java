/*
 * Wraps providers in a SwitchingSettingsWriterImpl, accepting varargs, a Kotlin ListBuilder or a
 * plain List. Both create overloads lead to the same construction.
 */
package sos.extra.settings;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;
import kotlin.collections.builders.ListBuilder;

public abstract class SettingsWriterFactory {
    public static final SettingsWriter createFromProviders(Provider... providers) {
        return new SwitchingSettingsWriterImpl((java.util.List) ArraysKt.asList(providers));
    }

    public static final SettingsWriter createFromBuilder(ListBuilder builder) {
        // Fails fast with NullPointerException on a null builder; the List overload has no such
        // check.
        builder.getClass();
        return new SwitchingSettingsWriterImpl(builder);
    }

    // Other names callers use.
    public static final SettingsWriter create(java.util.List providers) {
        return new SwitchingSettingsWriterImpl(providers);
    }

    public static final SettingsWriter create(Provider... providers) {
        return createFromProviders(providers);
    }
}
