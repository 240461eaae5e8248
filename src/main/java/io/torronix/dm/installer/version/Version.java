/*
 * Models a three-part version whose major, minor and patch numbers are non-negative ints fixed at
 * construction. Instances order component by component and are equal when all three match. They
 * print as dotted text that Factory.parse reads back. ZERO and MAX are the lowest and highest
 * values that can be represented.
 */
package io.torronix.dm.installer.version;

import java.util.List;

import kotlin.text.StringsKt;

import unnamed.Preconditions2;

public class Version implements Comparable<Version>, VersionSpec {

    public static final Version ZERO = new Version(0, 0, 0);

    public static final Version MAX = new Version(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

    public final int major;
    public final int minor;
    public final int patch;

    /**
     * Fields are assigned before validation; each negative component goes to
     * Preconditions2.throwIllegalArgument, and the throw null after it keeps the branch from
     * falling through.
     */
    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        if (major < 0) {
            Preconditions2.throwIllegalArgument("major must be zero or positive");
            throw null;
        }
        if (minor < 0) {
            Preconditions2.throwIllegalArgument("minor must be zero or positive");
            throw null;
        }
        if (patch < 0) {
            Preconditions2.throwIllegalArgument("patch must be zero or positive");
            throw null;
        }
    }

    @Override
    public final int compareTo(Version other) {
        if (other == null) throw new NullPointerException();
        if (major != other.major) return major - other.major;
        if (minor != other.minor) return minor - other.minor;
        if (patch != other.patch) return patch - other.patch;
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!getClass().equals(other != null ? other.getClass() : null)) return false;
        if (other == null) throw new NullPointerException();
        final Version version = (Version) other;
        if (major != version.major) return false;
        if (minor != version.minor) return false;
        return patch == version.patch;
    }

    @Override
    public final int hashCode() {
        int result = major;
        result = 31 * result + minor;
        result = 31 * result + patch;
        return result;
    }

    @Override
    public final String toString() {
        return major + "." + minor + "." + patch;
    }

    public static abstract class Factory {

        /**
         * Cuts the input at its first character that is neither digit nor dot, so "10.4.1rc2"
         * becomes "10.4.1". Parts at indexes 0 to 2 must parse as ints, and any throwable, such as
         * a missing index, is rethrown as IllegalArgumentException naming the input.
         */
        public static Version parse(String str) {
            if (str == null) throw new NullPointerException();
            try {
                // Only the leading run of digits and dots is parsed; any suffix is ignored.
                String numeric = str;
                for (int i = 0; i < str.length(); i++) {
                    char ch = str.charAt(i);
                    if (!Character.isDigit(ch) && ch != '.') {
                        numeric = str.substring(0, i);
                        break;
                    }
                }
                List parts = StringsKt.o(numeric, new char[]{'.'});
                return new Version(
                        Integer.parseInt((String) parts.get(0)),
                        Integer.parseInt((String) parts.get(1)),
                        Integer.parseInt((String) parts.get(2)));
            } catch (Throwable th) {
                throw new IllegalArgumentException("Not a valid version string: " + str, th);
            }
        }
    }
}
