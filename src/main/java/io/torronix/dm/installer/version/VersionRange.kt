/*
 * Describes a closed range between two versions with inclusive bounds, builds the full or
 * lower-bounded range, and prints a bound equal to Version.zero or Version.max as a bare bracket.
 */
package io.torronix.dm.installer.version

sealed class VersionRange : VersionSpec {
    abstract class Binary(
        val left: Version,
        val right: Version
    ) : VersionRange() {
        init {
            // Left must be strictly below right, so a one-version range or atLeast(Version.max)
            // fails.
            require(left < right) { "$left >= $right" }
        }

        /**
         * E.g. Closed(Version.zero, 2.0.0) prints "(,2.0.0]".
         */
        companion object {
            // Bounds at the extremes are shown as open brackets.
            fun bracket(version: Version, isLeft: Boolean): String =
                if (version > Version.zero && version < Version.max)
                    (if (isLeft) "[" else "") +
                    version +
                    (if (!isLeft) "]" else "")
                else
                    if (isLeft) "(" else ")"
        }
    }

    class Closed(left: Version, right: Version) : Binary(left, right) {
        override fun contains(version: Version): Boolean =
            version <= right && version >= left

        /**
         * all() prints "+"; atLeast(1.2.0) prints "[1.2.0,)".
         */
        override fun toString(): String =
            if (left == Version.zero && right == Version.max)
                "+"
            else bracket(left, true) + "," + bracket(right, false)
    }

    companion object Factory {
        fun all(): VersionRange =
            Closed(Version.zero, Version.max)

        fun atLeast(lower: Version): VersionRange =
            Closed(lower, Version.max)
    }
}
