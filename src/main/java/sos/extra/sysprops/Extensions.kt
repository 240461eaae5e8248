@file:JvmName("Extensions")

package sos.extra.sysprops

/**
 * Values with a lowercase "0x" prefix parse as hex; unparsable text returns default.
 */
suspend fun SystemProperties.getInt(key: String, default: Int) = try {
        val hex = get(key)
        if (hex.startsWith("0x")) hex.substring(2).toInt(16)
        else hex.toInt()
    }
    catch (nfe: NumberFormatException) { default }

@Suppress("NOTHING_TO_INLINE")
inline suspend fun SystemProperties.setValue(key: String, value: Any) = set(key, "$value")

/**
 * As Android reads boolean properties: y, yes, 1, true and on are true; n, no, 0, false and off
 * are false; anything else gives default.
 */
suspend fun SystemProperties.getBoolean(key: String, default: Boolean) = when (get(key)) {
    "y", "yes", "1", "true", "on" -> true
    "n", "no", "0", "false", "off" -> false
    else -> default
}

/** Stores any value as its text, for `properties[key] = value`. */
suspend operator fun SystemProperties.set(key: String, value: Any) = set(key, "$value")
