/*
 * Wraps the platform system property store with plain reads, reads with a default, an integer read
 * that accepts hex or decimal, and a write that reads the value back to check it.
 */
package sos.extra.android.hidden.os

import android.os.SystemProperties

object SystemPropertiesH {
    /** Other name callers use for getProperty. */
    @JvmStatic
    fun get(key: String): String = getProperty(key)

    fun getProperty(key: String): String {
        return SystemProperties.get(key)
    }

    fun getPropertyOrDefault(key: String, defaultValue: String): String {
        return SystemProperties.get(key, defaultValue)
    }

    fun getIntProperty(key: String): Int {
        try {
            val p = getProperty(key)
            // The prefix match ignores case, so "0X1f" gives 31. Any text that fails to parse
            // returns 0 instead of throwing.
            return if (p.startsWith("0x", true)) {
                p.substring(2).toInt(16)
            } else {
                p.toInt()
            }
        } catch (_: NumberFormatException) {
            return 0
        }
    }

    fun setProperty(key: String, value: String) {
        SystemProperties.set(key, value)
        // Read the value back to verify it; keys starting with "ctl." are not checked
        if (
            !key.startsWith("ctl.") && getPropertyOrDefault(
                key,
                if (value == "") "" else value
            ) != value
        ) {
            // Reached only when a checked key reads back a value other than the one just set.
            throw RuntimeException("Couldn't change system property: $key")
        }
    }
}
