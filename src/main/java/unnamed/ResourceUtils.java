/*
 * Static helpers for flow fusion with default arguments, thread start, string concatenation,
 * OpenSSL provider entries and resource release. The close methods test the argument against a
 * chain of types and call the matching close, shutdown, recycle or release, or
 * PlatformHelper.throwIllegalArgument() when none match. closeDescriptor and closeAny rethrow
 * checked exceptions unchanged through sneakyThrow.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.internal.FusibleFlow;

import org.conscrypt.OpenSSLProvider;

public abstract class ResourceUtils {
    /**
     * Kotlin default-argument bridge: each set bit of i2 replaces one argument. Bit 1 sets the
     * context to EmptyCoroutineContext, bit 2 sets the capacity to -3, and bit 4 sets overflow to
     * SUSPEND; e.g. i2 = 6 keeps the context and defaults the other two.
     */
    public static Flow flowWithDefaults(FusibleFlow fusibleFlow, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow, int i2) {
        if ((i2 & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i2 & 2) != 0) {
            i = -3;
        }
        if ((i2 & 4) != 0) {
            bufferOverflow = BufferOverflow.SUSPEND;
        }
        return fusibleFlow.fuse(coroutineContext, i, bufferOverflow);
    }

    /**
     * The thread is started before it is returned, so the caller can ask it for its looper right
     * away.
     */
    public static HandlerThread startHandlerThread(String str) {
        HandlerThread handlerThread = new HandlerThread(str);
        handlerThread.start();
        return handlerThread;
    }

    public static ClassCastException newClassCastException(Iterator it) {
        // next() throws NoSuchElementException on an exhausted iterator, and getClass() throws
        // NullPointerException on a null element; the returned exception carries no message.
        it.next().getClass();
        return new ClassCastException();
    }

    /**
     * The class prints through Class.toString, e.g. "class " or "interface " followed by its name,
     * between str and str2.
     */
    public static String buildClassMessage(Class cls, String str, String str2) {
        return str + cls + str2;
    }

    public static String concatTwo(String str, String str2) {
        return str + str2;
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String appendAndBuild(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending; e.g. 5 with "a" and
     * "b" holds "a5b".
     */
    public static StringBuilder appendLongAndBuild(long j, String str, String str2) {
        return new StringBuilder(str).append(j).append(str2);
    }

    public static StringBuilder newStringBuilder(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    /**
     * Registers two key/value entries on the provider, then returns a new empty builder unrelated
     * to them.
     */
    public static StringBuilder putPairs(OpenSSLProvider openSSLProvider, String str, String str2, String str3, String str4) {
        openSSLProvider.put(str, str2);
        openSSLProvider.put(str3, str4);
        return new StringBuilder();
    }

    /**
     * Stores the builder's whole text, including anything already in it, under key str3.
     */
    public static void appendAndPut(StringBuilder sb, String str, String str2, OpenSSLProvider openSSLProvider, String str3) {
        sb.append(str);
        sb.append(str2);
        openSSLProvider.put(str3, sb.toString());
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static String joinStrings(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    /**
     * ParcelFileDescriptor is Closeable, so any non-null argument is closed in the first branch;
     * null reaches PlatformHelper.throwIllegalArgument().
     */
    public static void closeDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
        try {
            if (parcelFileDescriptor instanceof AutoCloseable) {
                parcelFileDescriptor.close();
            } else if (parcelFileDescriptor instanceof ExecutorService) {
                ExecutorShutdown.shutdown((ExecutorService) parcelFileDescriptor);
            } else {
                PlatformHelper.throwIllegalArgument();
            }
        } catch (Throwable th) {
            // sneakyThrow throws th itself, so an IOException from close reaches the caller
            // unwrapped; writing throw only ends the path here.
            throw sneakyThrow(th);
        }
    }

    /**
     * Declares throws Exception and lets close errors pass straight through. Every Closeable is an
     * AutoCloseable, so the first branch takes any non-null argument.
     */
    public static void closeResource(Closeable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
        } else if (closeable instanceof ExecutorService) {
            ExecutorShutdown.shutdown((ExecutorService) closeable);
        } else if (closeable instanceof TypedArray) {
            ((TypedArray) closeable).recycle();
        } else if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) closeable).release();
        } else if ((Object) closeable instanceof MediaDrm) {
            ((MediaDrm) (Object) closeable).release();
        } else if (closeable instanceof DrmManagerClient) {
            ((DrmManagerClient) closeable).release();
        } else if (closeable instanceof ContentProviderClient) {
            ((ContentProviderClient) closeable).release();
        } else {
            PlatformHelper.throwIllegalArgument();
        }
    }

    /**
     * Same dispatch as closeResource, but for an AutoCloseable, which matches the first branch
     * whenever it is non-null.
     */
    public static void closeAny(AutoCloseable closeable) {
        try {
            if (closeable instanceof AutoCloseable) {
                closeable.close();
            } else if (closeable instanceof ExecutorService) {
                ExecutorShutdown.shutdown((ExecutorService) closeable);
            } else if (closeable instanceof TypedArray) {
                ((TypedArray) closeable).recycle();
            } else if (closeable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) closeable).release();
            } else if (closeable instanceof MediaDrm) {
                ((MediaDrm) closeable).release();
            } else if (closeable instanceof DrmManagerClient) {
                ((DrmManagerClient) closeable).release();
            } else if (closeable instanceof ContentProviderClient) {
                ((ContentProviderClient) closeable).release();
            } else {
                PlatformHelper.throwIllegalArgument();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and th is thrown
        // as it is.
        throw (T) th;
    }

    /** The three parts one after another; a null part prints as "null". */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
