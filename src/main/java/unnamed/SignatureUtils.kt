/*
 * Gathers static helpers for signing checks, a fixed default timeout, view model creation,
 * BouncyCastle provider registration, resource closing and string building. The signature checks
 * read both the certificate history and the current signers from SigningInfoCompat and keep no
 * state. Each provider helper registers one or two algorithm entries and hands back a string or
 * builder for the caller's next step.
 */
package unnamed

import android.content.ContentProviderClient
import android.content.pm.Signature
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.ClassReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import sos.extra.android.pm.compat.SigningInfoCompat

/** Top-level form for callers that import unnamed.defaultTimeout. */
fun defaultTimeout(): Duration = SignatureUtils.defaultTimeout()

/** Helpers that callers reach as SignatureUtils.x (Java statics, Kotlin object members). */
object SignatureUtils {

    // The class is cast to a ViewModel class without a check, so what happens for any other class
    // is up to the factory.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun createViewModel(
        factory: ViewModelProvider.Factory,
        kClass: ClassReference,
        extras: MutableCreationExtras
    ): ViewModel = factory.create(kClass.java as Class<ViewModel>, extras)

    // Five seconds, which defaultDelayMillis reports as 5000.
    @JvmStatic fun defaultTimeout(): Duration = 5.seconds

    /** The same default for agendas that give their delay in milliseconds. */
    @JvmStatic fun defaultDelayMillis(): Long = defaultTimeout().inWholeMilliseconds

    @JvmStatic fun containsSignature(compat: SigningInfoCompat, signature: Signature): Boolean {
        if (compat.hasPastSigningCertificates()) {
            val history = compat.signingCertificateHistory()
            // The last entry of the history is skipped.
            for (index in 0 until history.size - 1) {
                if (signature == history[index]) return true
            }
        }
        // The current signers count only when there is exactly one, so a match among several
        // signers returns false.
        val signatures = compat.apkContentsSigners()
        return signatures.size == 1 && signatures[0] == signature
    }

    @JvmStatic fun haveSameSignatures(compat: SigningInfoCompat, other: SigningInfoCompat): Boolean {
        // Equal counts plus mutual containment make this a set comparison that ignores order and
        // repeats. For example, [A, A, B] against [A, B, B] returns true, while differing counts
        // return false at once.
        if (compat.apkContentsSigners().size == other.apkContentsSigners().size) {
            val signatures = compat.apkContentsSigners()
            val otherSignatures = other.apkContentsSigners()
            for (sig in otherSignatures) {
                if (sig !in signatures) {
                    return false
                }
            }
            val otherSignatures2 = other.apkContentsSigners()
            val signatures2 = compat.apkContentsSigners()
            for (sig2 in signatures2) {
                if (sig2 !in otherSignatures2) {
                    return false
                }
            }
            return true
        }
        return false
    }

    @JvmStatic fun concatLong(l: Long, s: String, s2: String): String =
        StringBuilder(s).append(l).append(s2).toString()

    @JvmStatic fun addPrefixedAlgorithm(
        s: String,
        s2: String,
        s3: String,
        s4: String,
        provider: ConfigurableProvider
    ): String {
        // The returned text joins s3 and s4 and does not depend on the registration.
        provider.addAlgorithm(s, s2)
        return s3 + s4
    }

    @JvmStatic fun addTwoAlgorithms(
        s: String,
        s2: String,
        s3: String,
        s4: String,
        provider: ConfigurableProvider
    ): StringBuilder {
        provider.addAlgorithm(s, s2)
        provider.addAlgorithm(s3, s4)
        // Both entries are registered before an empty builder is returned for the caller to fill.
        return StringBuilder()
    }

    @JvmStatic fun addAlgorithmAndAppend(
        sb: StringBuilder,
        s: String,
        provider: ConfigurableProvider,
        s2: String,
        s3: String
    ): StringBuilder {
        // Changes the caller's builder in place, and its whole text, not just s, becomes the value
        // for s2. The returned builder is a new one starting with s3.
        sb.append(s)
        provider.addAlgorithm(s2, sb.toString())
        return StringBuilder().append(s3)
    }

    @JvmStatic fun closeResource(closeable: AutoCloseable) {
        // Calls close() on the resource, and any exception it throws reaches the caller.
        when (closeable) {
            is AutoCloseable -> closeable.close()
            is ExecutorService -> ExecutorShutdown.shutdown(closeable)
            is TypedArray -> closeable.recycle()
            is MediaMetadataRetriever -> closeable.release()
            is MediaDrm -> closeable.release()
            is DrmManagerClient -> closeable.release()
            is ContentProviderClient -> closeable.release()
            else -> PlatformHelper.throwIllegalArgument()
        }
    }

    @JvmStatic fun appendAll(
        sb: StringBuilder,
        s: String,
        s2: String,
        s3: String,
        s4: String
    ) {
        // The four strings land on the caller's builder in argument order; nothing is returned.
        sb.append(s)
        sb.append(s2)
        sb.append(s3)
        sb.append(s4)
    }
}
