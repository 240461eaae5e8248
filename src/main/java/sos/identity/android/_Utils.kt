@file:JvmName("_Utils")

package sos.identity.android

import okio.ByteString.Companion.encodeUtf8

/** Hex-encoded SHA-256 digest of the UTF-8 bytes of this string. */
internal fun String.sha256Hex(): String {
  // Yields 64 lowercase hex characters. Changing the encoding or case changes stored UIDs.
  return encodeUtf8().sha256().hex()
}

/** The log of the identity managers. */
internal val logger: timber.log.Tree = timber.log.Timber.tagged("Identity")

/** Hex-encoded MD2 digest of the UTF-8 bytes of this string. */
internal fun String.md2(): String =
  java.security.MessageDigest.getInstance("MD2").digest(toByteArray(Charsets.UTF_8)).toHexString()

/** Hex-encoded MD5 digest of the UTF-8 bytes of this string. */
internal fun String.md5(): String = encodeUtf8().md5().hex()

/** Hex-encoded SHA-512 digest of the UTF-8 bytes of this string. */
internal fun String.hashSha512(): String = encodeUtf8().sha512().hex()
