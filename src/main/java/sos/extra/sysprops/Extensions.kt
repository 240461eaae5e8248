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
