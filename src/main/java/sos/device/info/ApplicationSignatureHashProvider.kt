/*
 * Supplies SHA-1 and SHA-256 hashes of this app's signing certificate by delegating each call to a
 * MemoizedSignatureHashProvider.
 */
package sos.device.info

import android.content.Context
import dev.zacsweers.metro.Inject
import okio.ByteString

@Inject
class ApplicationSignatureHashProvider(context: Context) : SignatureHashProvider {

    /**
     * The wrapped provider reads the signature of the running app's own package.
     */
    private val memoized: MemoizedSignatureHashProvider = MemoizedSignatureHashProvider(
        PackageSignatureHashProvider(context.packageManager, context.packageName)
    )

    override suspend fun getSha1(): ByteString = memoized.getSha1()

    override suspend fun getSha256(): ByteString = memoized.getSha256()
}
