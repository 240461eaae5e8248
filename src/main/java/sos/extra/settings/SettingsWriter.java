/*
 * Reads, lists, writes and deletes settings by key. Each method takes a Continuation, the compiled
 * form of a Kotlin suspend function.
 */
package sos.extra.settings;

import kotlin.coroutines.Continuation;

public interface SettingsWriter {
    Object deleteSettings(String[] keys, Continuation continuation);

    Object getSetting(String key, Continuation continuation);

    Object listSettings(Continuation continuation);

    Object putSetting(String key, String value, Continuation continuation);
}
