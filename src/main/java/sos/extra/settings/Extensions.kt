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
