/*
 * Static helpers that each throw one exception type with a caller-supplied message; none of them
 * returns normally.
 */
package unnamed;

import com.google.firebase.components.DependencyException;

import java.security.cert.CertificateException;

public final class ThrowHelper2 {

    public static void throwDependencyException(Object obj, Object obj2, String str) {
        // The message is str, then obj, then obj2 joined with no separators; a null value appears
        // as the text null.
        throw new DependencyException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIndexOutOfBounds(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    public static void throwRuntime(String str, Throwable th) {
        throw new RuntimeException(str, th);
    }

    public static void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    public static void throwCertificate(String str) throws CertificateException {
        throw new CertificateException(str);
    }
}
