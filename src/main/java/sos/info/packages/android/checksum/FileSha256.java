/*
 * Computes the SHA-256 digest of a file's full contents as an okio ByteString. The file is
 * streamed into a HashingSink over a blackhole, so the bytes are discarded and only the digest
 * accumulates. Sink and source are closed on both the failure and success paths, and MetroFactory
 * supplies new instances.
 */
package sos.info.packages.android.checksum;

import dev.zacsweers.metro.internal.Factory;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Objects;

import kotlin.ExceptionsKt;

import okio.ByteString;
import okio.HashingSink;
import okio.Okio;
import okio.RealBufferedSource;

public final class FileSha256 {
    public static ByteString sha256(File file) {
        try {
            RealBufferedSource source = new RealBufferedSource(Okio.source(new FileInputStream(file)));
            HashingSink sink;
            ByteString result;
            try {
                sink = new HashingSink(Okio.blackhole(), "SHA-256");
                try {
                    source.readAll(sink);
                    MessageDigest digest = sink.messageDigest;
                    // digest() finalizes the hash, so it must run only after readAll has fed every
                    // byte.
                    final byte[] hash = digest.digest();
                    result = new ByteString(Objects.requireNonNull(hash));
                } catch (Throwable t) {
                    try {
                        sink.close();
                    } catch (Throwable t1) {
                        ExceptionsKt.addSuppressed(t, t1);
                    }
                    throw t;
                }
            } catch (Throwable t) {
                try {
                    source.close();
                } catch (Throwable t1) {
                    ExceptionsKt.addSuppressed(t, t1);
                }
                throw t;
            }
            // Errors while closing after a successful read are ignored
            try {
                sink.close();
            } catch (Throwable ignored) {}
            try {
                source.close();
            } catch (Throwable ignored) {}
            return result;
        } catch (Throwable t) {
            // Every throwable, including the IOException when the file can't be opened, leaves
            // unchecked because sha256 declares none.
            throw rethrow(t);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class MetroFactory implements Factory<FileSha256> {
        public static final MetroFactory INSTANCE = new MetroFactory();

        @Override public final FileSha256 invoke() {
            return new FileSha256();
        }
    }
}
