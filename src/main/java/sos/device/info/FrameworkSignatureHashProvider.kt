/*
 * Supplies SHA-1 and SHA-256 hashes of the Android framework's signing certificate, routing both
 * calls through one MemoizedSignatureHashProvider.
 */
package sos.device.info

import android.content.pm.PackageManager
import dev.zacsweers.metro.Inject
import okio.ByteString

/**
 * Signature hash provider for the Android framework package.
 */
@Inject
internal class FrameworkSignatureHashProvider(
  packageManager: PackageManager
): SignatureHashProvider {

  /**
   * "android" is the framework's package name, so the platform certificate is what gets hashed.
   */
  private val memoized: MemoizedSignatureHashProvider = MemoizedSignatureHashProvider(
    PackageSignatureHashProvider(packageManager, "android")
  )

  override suspend fun getSha1(): ByteString = memoized.getSha1()

  override suspend fun getSha256(): ByteString = memoized.getSha256()
}
