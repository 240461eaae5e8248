/*
 * Static failure helpers that each throw, except setColorMode, which stores a color mode on a
 * Configuration. The message-building variants join their parts in argument order before throwing.
 */
package unnamed;

import android.content.res.Configuration;

import java.io.EOFException;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;

public final class Preconditions2 {
    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static void throwAssertion(Object obj) {
        throw new AssertionError(obj);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentPair(Object obj, Object obj2) {
        // Null parts become "null" in the text; for example, ("size=", 3) gives "size=3".
        String str = "" + obj + obj2;
        throw new IllegalArgumentException(str.toString());
    }

    public static void throwIllegalArgumentPrefixed(Object obj, String str) {
        // The prefix str comes first and obj follows, so (5, "bad index ") gives "bad index 5".
        String str2 = new StringBuilder(str).append(obj).toString();
        throw new IllegalArgumentException(str2);
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    // Callers' names for a failed require() and a failed check().
    public static void failRequirement(String message) {
        throwIllegalArgument(message);
    }

    public static void failCheck(String message) {
        throwIllegalState(message);
    }

    public static void throwInvalidAlgorithmParameter(AlgorithmParameters algorithmParameters) throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("can't handle parameter " + algorithmParameters.toString());
    }

    /* Throws a checked EOFException without declaring it. */
    public static void throwUnchecked() {
        // The EOFException is caught as a Throwable and passed through rethrow, whose unchecked
        // cast to T lets the checked exception leave without a throws clause.
        try {
            throw new EOFException();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void throwIllegalArgumentWithInt(String str, int i, Object obj) {
        // The parts join with no separators: ("x=", 2, "px") gives "x=2px".
        String str2 = new StringBuilder(str).append(i).append(obj).toString();
        throw new IllegalArgumentException(str2);
    }

    public static void throwIllegalArgumentFormatted(String str, float f, Object obj) {
        StringBuilder sb = new StringBuilder(str);
        // The float is appended as Java float text, so 1.5f appears as "1.5".
        sb.append(f);
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure leaves this cast unchecked at runtime, so the original Throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /** A value that no deserializer knows; the message names it. */
    public static void throwException(String message) {
        throw new kotlinx.serialization.SerializationException(message);
    }
}
