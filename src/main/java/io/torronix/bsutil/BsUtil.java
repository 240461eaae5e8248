/*
 * Loads the native bsutil library through ReLinker when an instance is built, and applies binary
 * patches through the native patchFd call, turning its integer status into exceptions. applyPatch
 * is static but calls a native method, so a BsUtil must have been constructed first or the call
 * fails to link. applyPatch owns every descriptor it is given and closes them all, on success or
 * failure.
 */
package io.torronix.bsutil;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.Preconditions2;

public final class BsUtil {

    static {
        new ThreadPoolExecutor(1, 1, 5L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public BsUtil(Context context) {
        ReLinkerInstance reLinker = ReLinker.log(null);
        // A null context is rejected with an IllegalArgumentException before any library load is
        // attempted.
        if (context == null) {
            Preconditions2.throwIllegalArgument("Given context is null");
            throw null;
        } else {
            reLinker.log("Beginning load of %s...", "bsutil");
            reLinker.loadLibrary(context, "bsutil");
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Given an old version file, applies the given patch and
     * writes the result to the given new file path.
     */
    public static void applyPatch(AssetFileDescriptor patchFd, ParcelFileDescriptor oldFile, File newFile, int newFileMode) {
        try {
            ParcelFileDescriptor patchFile = patchFd.getParcelFileDescriptor();

            // Offset and length locate the patch inside the asset's file, which may hold other
            // data; both are narrowed to int for the native call, so they must stay within int
            // range.
            long patchStartOffset = patchFd.getStartOffset();
            long patchLength = patchFd.getDeclaredLength();
            // detachFd hands the raw descriptors to this method: the patch descriptor goes first,
            // then the oldFile descriptor, while the output file is named by path. Once detached,
            // the wrappers no longer close them, so the inner finally re-adopts each raw
            // descriptor in order to close it.
            int oldFd = patchFile.detachFd();
            int newFd = oldFile.detachFd();
            String newFilePath = newFile.getPath();

            try {
                int patchStatus = patchFd(oldFd, (int) patchStartOffset, (int) patchLength, newFd, newFilePath, newFileMode);
                // A nonzero status becomes an exception here, inside the try, so the raw
                // descriptors are still closed after the throw.
                reportPatchError(patchStatus);
            } finally {
                closeQuietly(ParcelFileDescriptor.adoptFd(oldFd));
                closeQuietly(ParcelFileDescriptor.adoptFd(newFd));
            }
        } finally {
            // These close the wrappers themselves; their descriptors were detached above, so
            // closing the wrappers does not touch the raw ones.
            closeQuietly(patchFd);
            closeQuietly(oldFile);
        }
    }

    /**
     * Maps a patchFd status to an outcome: 0 returns normally, open, read, write and memory
     * failures throw IOException, malformed header or data codes throw IllegalArgumentException,
     * and any code outside -2..25 throws AssertionError. For example, status 7 throws IOException
     * "Couldn't read patch data."
     */
    public static void reportPatchError(int status) {
        switch (status) {
            case 0: return;
            case -1: throwIOException("Failed to open old file."); return;
            case -2: throwIOException("Failed to open new file."); return;
            case 1: throwIOException("Couldn't open patch file."); return;
            case 2:
            case 3: throwIOException("Couldn't read patch header."); return;
            case 4:
            case 5: Preconditions2.throwIllegalArgument("Invalid patch header."); return;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15: throwIOException("Couldn't read patch data."); return;
            case 16: throwIOException("Couldn't resolve old file size."); return;
            case 17: throwIOException("Couldn't read old file."); return;
            case 18: throwIOException("Not enough memory."); return;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24: Preconditions2.throwIllegalArgument("Invalid patch data."); return;
            case 25: throwIOException("Couldn't write new file."); return;
            default:
                throw new AssertionError("Invalid code: " + status);
        }
    }

    /**
     * Throws the IOException without declaring it, as reportPatchError is called from code that
     * declares none.
     */
    private static void throwIOException(String message) {
        BsUtil.<RuntimeException>sneakyThrow(new IOException(message));
    }

    /**
     * Erasure makes the cast to T unchecked and free at runtime, so the original throwable escapes
     * unchanged while callers see only T, here RuntimeException, in the signature.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /** patch the old file and fd to newFile, returns 0 on success, an error code otherwise */
    private static native int patchFd(int oldFd, int oldOffset, int oldLen, int newFd, String newFile, int newFileMode);
}
