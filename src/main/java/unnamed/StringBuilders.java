/*
 * Static helpers that join strings and ints in a fixed order, giving either a String or a
 * StringBuilder for further appending, plus two int sums. Parameter order does not always follow
 * output order: concatIntString and concatWithTwoInts take their ints first but place strings
 * before them. The varargs concat and concatToBuilder join any number of parts.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class StringBuilders {
    @NonNull
    public static StringBuilder builderStringIntString(@NonNull String prefix, int value, @NonNull String suffix) {
        return new StringBuilder(prefix)
                .append(value)
                .append(suffix);
    }

    @NonNull
    public static StringBuilder builderMixed5(@NonNull String prefix, int a, @NonNull String mid1, int b, @NonNull String suffix) {
        return new StringBuilder(prefix)
                .append(a).append(mid1).append(b).append(suffix);
    }

    @NonNull
    public static StringBuilder builderFiveStrings(@NonNull String s1, @NonNull String s2, @NonNull String s3,
                                                   @NonNull String s4, @NonNull String s5) {
        return new StringBuilder(s1)
                .append(s2).append(s3).append(s4).append(s5);
    }

    @NonNull
    public static StringBuilder builderTwoStrings(@NonNull String s1, @NonNull String s2) {
        return new StringBuilder()
                .append(s1)
                .append(s2);
    }

    @NonNull
    public static String appendLongAndString(@NonNull StringBuilder sb, long first, @NonNull String second) {
        return sb
                .append(first)
                .append(second)
                .toString();
    }

    @NonNull
    public static String appendIntAndString(@NonNull StringBuilder sb, int first, @NonNull String second) {
        return sb
                .append(first)
                .append(second)
                .toString();
    }

    @NonNull
    public static String concatFiveStrings(@NonNull String s1, @NonNull String s2, @NonNull String s3,
                                           @NonNull String s4, @NonNull String s5) {
        return new StringBuilder(s1)
                .append(s2).append(s3).append(s4).append(s5)
                .toString();
    }

    @NonNull
    public static String concatMixed5(@NonNull String prefix, int a, @NonNull String mid1, int b, @NonNull String suffix) {
        return new StringBuilder(prefix)
                .append(a).append(mid1).append(b).append(suffix)
                .toString();
    }

    @NonNull
    public static String concatStringIntString(@NonNull String prefix, int value, @NonNull String suffix) {
        return new StringBuilder(prefix)
                .append(value)
                .append(suffix)
                .toString();
    }

    @NonNull
    public static String concatIntString(int value, @NonNull String prefix) {
        // The prefix leads: (7, "id") gives "id7".
        return new StringBuilder(prefix)
                .append(value)
                .toString();
    }

    @NonNull
    public static String concatWithTwoInts(int a, int b, @NonNull String mid, @NonNull String suffix) {
        // The mid string leads and the suffix goes between the ints: (1, 2, "a=", ",b=") gives
        // "a=1,b=2".
        return new StringBuilder(mid)
                .append(a)
                .append(suffix)
                .append(b)
                .toString();
    }

    public static int hashCodeScaled(int base, int multiplier, @NonNull String tag) {
        // The base is added to the tag's hash before scaling. Both steps wrap silently on int
        // overflow.
        return (tag.hashCode() + base) * multiplier;
    }

    public static int sumOf4Ints(int a, int b, int c, int d) {
        // The sum wraps on int overflow with no error.
        return a + b + c + d;
    }

    /** The parts one after another, each as String.valueOf gives it. */
    @NonNull
    public static String concat(Object... parts) {
        return concatToBuilder(parts).toString();
    }

    /** The parts one after another in a builder that callers go on appending to. */
    @NonNull
    public static StringBuilder concatToBuilder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Each part goes in as is, so a null part adds "null".
            sb.append(part);
        }
        return sb;
    }

    /** The prefix, then the value: (90, "Unsupported value: ") gives "Unsupported value: 90". */
    @NonNull
    public static String concatInt(int value, @NonNull String prefix) {
        return concatIntString(value, prefix);
    }
}
