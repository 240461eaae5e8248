/*
 * Static helpers that each end by throwing, so a call site can fail with a single call. Several
 * build their message by appending the given values to a prefix with StringBuilder, and some are
 * extra names that forward to another helper and throw the same exception.
 */
package unnamed;

import com.android.apksig.zip.ZipFormatException;

import java.security.cert.CertPath;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

import org.bouncycastle.jce.exception.ExtCertPathValidatorException;
import org.bouncycastle.jce.provider.AnnotatedException;

public final class ThrowHelper {
    public static void throwNoWhenBranchMatched()
    {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwIllegalState(Object message)
    {
        // A null message throws NullPointerException from toString() instead of
        // IllegalStateException.
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalState(Object value, String prefix)
    {
        // Example: (7, "Count: ") gives "Count: 7", and a null value is appended as "null".
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwExtCertPathValidator(String message, Exception cause, CertPath certPath, int index) throws ExtCertPathValidatorException
    {
        // The index is passed through to mark the position in the certificate path that failed.
        throw new ExtCertPathValidatorException(message, cause, certPath, index);
    }

    public static void throwZipFormat(String prefix, Object first, Object second, long firstNumber, Object third, long secondNumber) throws ZipFormatException
    {
        // Numbers are appended in decimal between the objects: ("Bad entry ", "a", " at ", 4L, "
        // size ", 9L) gives "Bad entry a at 4 size 9".
        throw new ZipFormatException(new StringBuilder(prefix).append(first).append(second).append(firstNumber).append(third).append(secondNumber)
                .toString());
    }

    public static void throwIllegalState(String prefix, Object first, Object second, Object third)
    {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalState(String prefix, Object first, Object second, Object third, Object fourth)
    {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        // Same as the three-value form, with one more value appended at the end.
        throw new IllegalStateException(message.toString());
    }

    public static void throwAnnotated(String message, Throwable cause) throws AnnotatedException
    {
        throw new AnnotatedException(message, cause);
    }

    public static void throwNoSuchElement()
    {
        throw new NoSuchElementException();
    }

    public static void throwIllegalArgument(Object value, String prefix)
    {
        String message = new StringBuilder(prefix).append(value).toString();
        // Built like throwIllegalState(Object, String) but throws IllegalArgumentException.
        throw new IllegalArgumentException(message.toString());
    }

    // Other names callers use for throwNoWhenBranchMatched.
    public static void throwNoWhenBranch()
    {
        throwNoWhenBranchMatched();
    }

    public static void noWhenBranchMatched()
    {
        throwNoWhenBranchMatched();
    }

    /** A branch that no value reaches; reaching it is a fault of the program. */
    public static void unreachable()
    {
        // Throws an Error rather than an Exception, so catch blocks for Exception do not stop it.
        throw new AssertionError("unreachable");
    }

    /** A failed check() with its message. */
    public static void fail(String message)
    {
        throw new IllegalStateException(message);
    }

    /** The prefix leads the message, as in throwIllegalState(value, prefix). */
    public static void throwIllegalStateWithMessage(Object value, String prefix)
    {
        throwIllegalState(value, prefix);
    }
}
