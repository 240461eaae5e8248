/*
 * Finds the JVM's temp directory once, at class load, and checks that files placed there can be
 * read by other processes. checkWorldReadable only checks files under that directory on API 24 and
 * later. It needs the others-read bit on the file, and through isTraversable the others-execute
 * bit on the file and each directory up to the temp directory. Errors are logged and end the call
 * quietly. A file failing the bits, or any file met while SELinux reports enforcing, reaches
 * ThrowHelper.fail.
 */
package io.torronix.vendor.philips.rc.internal;

import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;
import android.util.Log;

import io.torronix.philips.rc.client.sos.extra.selinux.SELinuxCompat;

import java.io.File;
import java.util.Objects;

import kotlin.io.FilesKt;

import unnamed.Preconditions2;
import unnamed.PlatformHelper;
import unnamed.ThrowHelper;

public abstract class SharedFiles {
    public static final File tempDir;

    // Every directory from file up to tempDir must be searchable by others.
    public static boolean isTraversable(File file, File tempDir) throws ErrnoException {
        if (!FilesKt.startsWith(file, tempDir)) {
            Preconditions2.failRequirement("Failed requirement.");
            return false;
        }

        // Walks upward one level per call. For /tmp/a/f with tempDir /tmp it tests f, then /tmp/a,
        // then /tmp, and stops at the first entry lacking S_IXOTH.
        StructStat stat = Os.stat(file.getPath());
        boolean traversable = (PlatformHelper.getFileMode(stat) & OsConstants.S_IXOTH) != 0;

        if (traversable && !file.equals(tempDir)) {
            File parentDir = file.getParentFile();
            traversable = isTraversable(Objects.requireNonNull(parentDir), tempDir);
        }

        return traversable;
    }

    public static void checkWorldReadable(File file) {
        try {
            if (FilesKt.startsWith(file, tempDir) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!SELinuxCompat.isEnforcing()) {
                    boolean workable = (PlatformHelper.getFileMode(Os.stat(file.getPath())) & OsConstants.S_IROTH) != 0 && isTraversable(file, tempDir);

                    if (workable) {
                        return;
                    }
                }
            } else {
                return;
            }
        } catch (Throwable e) {
            Log.w("PhilipsRemoteControl", "World-readable check failed for '" + file + "': " + e);
            return;
        }

        ThrowHelper.fail("File isn't world readable: " + file);
    }

    static {
        try {
            // Creating and then deleting a probe file reveals the directory the JVM uses for temp
            // files, and only its parent path is kept. Any failure propagates out of the
            // initializer, so the class fails to load.
            File tmp = File.createTempFile("tmp", null);
            tmp.delete();

            File parentFile = tmp.getParentFile();

            tempDir = Objects.requireNonNull(parentFile);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
