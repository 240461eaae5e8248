@file:JvmName("Extensions")

package sos.extra.settings

/**
 * Missing or non-integer values yield defaultValue.
 */
suspend fun SettingsReader.getInt(key: String, defaultValue: Int): Int =
    getValue(key)?.toIntOrNull() ?: defaultValue

/**
 * A null value is stored as the text "null".
 */
suspend fun SettingsWriter.putInt(key: String, value: Int?) =
    put(key, value.toString())

/** Missing or non-numeric values yield defaultValue. */
suspend fun SettingsReader.getFloat(key: String, defaultValue: Float): Float =
    getValue(key)?.toFloatOrNull() ?: defaultValue

suspend fun SettingsWriter.putFloat(key: String, value: Float) =
    put(key, value.toString())

// Other names callers use for getInt and putInt.
suspend fun SettingsReader.getSetting(key: String, defaultValue: Int): Int = getInt(key, defaultValue)

suspend fun SettingsWriter.putSetting(key: String, value: Int?) = putInt(key, value)

/** Stores the number as its decimal text. */
suspend fun SettingsWriter.put(key: String, value: Int) = put(key, value.toString())

/** `settings[key] = value`: stores the number as its decimal text. */
suspend operator fun SettingsWriter.set(key: String, value: Int) = put(key, value.toString())
