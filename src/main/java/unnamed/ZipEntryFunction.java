/*
 * Static helpers that build a message from a prefix and a value, then throw RuntimeException,
 * CertificateParsingException, EOFException, IOException or FileNotFoundException. The checked
 * exceptions are thrown without being declared. The class also acts as a Guava Function that maps
 * a CompressionResult to its b field.
 */
package unnamed;

import com.android.tools.build.apkzlib.utils.IOExceptionFunction;
import com.android.tools.build.apkzlib.zip.CompressionResult;
import com.android.tools.build.apkzlib.zip.StoredEntry;
import com.google.common.base.Function;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.cert.CertificateParsingException;

public final class ZipEntryFunction implements IOExceptionFunction, Function {
    /**
     * Set to 6 by the two-entry constructor and to the given value by the int constructor.
     */
    public final int kind;

    public ZipEntryFunction(StoredEntry entry, StoredEntry entry1) {
        this.kind = 6;
    }

    /**
     * Calling message.toString() means a null message throws NullPointerException instead of the
     * RuntimeException.
     */
    public static void throwRuntimeException(Object message) {
        throw new RuntimeException(message.toString());
    }

    public static void throwCertificateParsingException(Object value, String prefix) {
        // The value follows the prefix, for example "bad: " and 5 give "bad: 5". sneakyThrow
        // itself throws, so the outer throw only lets the compiler see the method end here.
        throw sneakyThrow(new CertificateParsingException(new StringBuilder(prefix).append(value).toString()));
    }

    public static void throwEofException(String prefix, int count, Object suffix) {
        // The parts are joined as prefix, count, suffix, for example "expected ", 4 and " bytes"
        // give "expected 4 bytes".
        String message = new StringBuilder(prefix).append(count).append(suffix).toString();
        throw sneakyThrow(new EOFException(message));
    }

    public static void throwIoException(Object value, String prefix) {
        throw sneakyThrow(new IOException(new StringBuilder(prefix).append(value).toString()));
    }

    public static void throwFileNotFoundException(Object value, String prefix) {
        throw sneakyThrow(new FileNotFoundException(new StringBuilder(prefix).append(value).toString()));
    }

    @Override
    public Object apply() {
        switch (this.kind) {
            case 3:
                throw null;
            case 5:
                throw null;
            case 6:
                throw null;
            case 7:
                throw null;
            default:
                throw null;
        }
    }

    public ZipEntryFunction(int i) {
        this.kind = i;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        // Only the b field is read. An argument that is not a CompressionResult throws
        // ClassCastException.
        return ((CompressionResult) obj).b;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
