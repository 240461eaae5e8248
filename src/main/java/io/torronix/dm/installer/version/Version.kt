/*
 * Holds a major.minor.patch number with non-negative parts, orders versions part by part from
 * major down, and parses one from text that may carry a trailing suffix; toString prints the form
 * parse reads.
 */
package io.torronix.dm.installer.version

open class Version(
    @get:JvmName("major") val major: Int,
    @get:JvmName("minor") val minor: Int,
    @get:JvmName("patch") val patch: Int
) : Comparable<Version>, VersionSpec {
    /**
     * Non-negative parts also keep compareTo's subtractions from overflowing.
     */
    init {
        require(major >= 0) { "major must be zero or positive" }
        require(minor >= 0) { "minor must be zero or positive" }
        require(patch >= 0) { "patch must be zero or positive" }
    }

    final override fun compareTo(other: Version): Int {
        return when {
            // E.g. 2.0.0 against 1.9.9 returns 1, from the major parts.
            major != other.major -> major - other.major
            minor != other.minor -> minor - other.minor
            patch != other.patch -> patch - other.patch
            else -> 0
        }
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass never equals a plain Version with the same numbers.
        if (javaClass != other?.javaClass) return false

        other as Version

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false

        return true
    }

    final override fun hashCode(): Int {
        // E.g. 1.2.3 hashes to (1*31+2)*31+3 = 1026.
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    final override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object Factory {
        val zero = Version(0, 0, 0)
        val max = Version(Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)

        fun parse(input: String): Version {
            try {
                // Keep only the leading part made of digits and dots.
                val versionStr = input.run {
                    // "1.2.3-rc1" stops at '-' and yields "1.2.3"; input of only digits and dots
                    // is kept whole.
                    for (i in 0 until length) {
                        val c = get(i)
                        if (c.isDigit() || c == '.') continue
                        return@run substring(0, i)
                    }
                    input
                }
                // "1.2" leaves parts[2] out of range; a fourth part is ignored.
                val parts = versionStr.split('.')
                val major = parts[0].toInt()
                val minor = parts[1].toInt()
                val patch = parts[2].toInt()
                return Version(major, minor, patch)
            } catch (throwable: Throwable) {
                throw IllegalArgumentException("Not a valid version string: $input", throwable)
            }
        }
    }
}
