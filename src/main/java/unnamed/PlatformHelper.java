/*
 * Static one-line helpers that either read a platform value (file mode bits, the 64-bit ABI list,
 * revocation-checker options, the StatusBarManager class) or build a message and throw a specific
 * exception, so callers can fail with one call. The instance form is a Firebase deferred handler
 * whose handle always ends in an exception.
 */
package unnamed;

import android.app.StatusBarManager;
import android.os.Build;
import android.system.StructStat;

import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.security.cert.PKIXRevocationChecker;

import org.bouncycastle.crypto.OutputLengthException;

import sos.extra.cmd.runner.AbnormalTerminationException;

public final class PlatformHelper implements Deferred.DeferredHandler {
    public PlatformHelper(CrashlyticsRemoteConfigListener listener) {
    }

    public static int getFileMode(StructStat structStat) {
        return structStat.st_mode;
    }

    public static PKIXRevocationChecker.Option onlyEndEntityOption() {
        return PKIXRevocationChecker.Option.ONLY_END_ENTITY;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwAbnormalTermination(int exitCode, String output) throws AbnormalTerminationException {
        throw new AbnormalTerminationException(exitCode, output);
    }

    /**
     * The three values are joined by string concatenation, so a null shows as "null": ("a", 1,
     * null) gives "a1null".
     */
    public static void throwIllegalState(Object first, Object second, Object third, Throwable cause) {
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalState(Object first, Object second, String prefix) {
        // The prefix goes first even though it is the last parameter: (3, "x", "Bad: ") gives
        // "Bad: 3x".
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwOutputLength(String message) {
        throw new OutputLengthException(message);
    }

    /**
     * Builds the same message as throwIllegalState(int, String), with only the parameter order
     * swapped; ("Size: ", -1) gives "Size: -1".
     */
    public static void throwIllegalState(String prefix, int value) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
    }

    public static void throwRuntime(String prefix, Object value, Throwable cause) {
        // The cause is kept on the RuntimeException so that its stack trace is not lost.
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
    }

    public static String[] getSupportedAbis64() {
        return Build.SUPPORTED_64_BIT_ABIS;
    }

    public static void throwIllegalState(int value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalArgument(Object first, Object second, String prefix) {
        // The message is prefix, first, second, built in the same way as the IllegalStateException
        // form with this signature.
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalArgumentException(message);
    }

    public static PKIXRevocationChecker.Option noFallbackOption() {
        return PKIXRevocationChecker.Option.NO_FALLBACK;
    }

    public static Class statusBarManagerClass() {
        return StatusBarManager.class;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        // The provided instance never has the expected type.
        provider.get().getClass();
        throw new ClassCastException();
    }

    // Other names callers use for throwAbnormalTermination: a command ended with a non-zero status.
    public static void failWithExitCode(int exitCode, String command) throws AbnormalTerminationException {
        throwAbnormalTermination(exitCode, command);
    }

    /**
     * A third name for the same throw; the command text becomes the exception's output argument.
     */
    public static void throwCommandFailed(int exitCode, String command) throws AbnormalTerminationException {
        throwAbnormalTermination(exitCode, command);
    }
}
