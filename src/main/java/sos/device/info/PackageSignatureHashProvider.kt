/*
 * Hashes a named package's signing certificate. Each call reads the package info, takes the first
 * signature's bytes and digests them with SHA-1 or SHA-256, off the caller's thread.
 */
package sos.device.info

import android.content.pm.PackageManager
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Signature hash provider for given package name.
 * @see [PackageInfo.signatures]
 */
internal class PackageSignatureHashProvider(
  private val packageManager: PackageManager,
  private val packageName: String
) : SignatureHashProvider {

  /**
   * The package manager lookup blocks, so both getters move it onto the IO dispatcher.
   */
  private val ioScheduler = Dispatchers.IO

  override suspend fun getSha1(): ByteString = withContext(ioScheduler) {
    readSignature().sha1()
  }

  override suspend fun getSha256(): ByteString = withContext(ioScheduler) {
    readSignature().sha256()
  }

  /**
   * A null signatures array throws NullPointerException and an empty one throws
   * NoSuchElementException; any later certificates are ignored.
   */
  private fun readSignature(): ByteString {
    @Suppress("DEPRECATION") // GET_SIGNATURES is deprecated
    val packageInfo = PackageManager.GET_SIGNATURES.let {
      // Throws PackageManager.NameNotFoundException when the package is not installed.
      packageManager.getPackageInfo(packageName, it)
    }

    // Use the first entry
    return packageInfo.signatures!!.first().toByteArray().toByteString()
  }
}
