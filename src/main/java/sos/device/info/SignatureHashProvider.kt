/*
 * Declares the two suspending digest lookups, SHA-1 and SHA-256, each returning the bytes as an
 * okio ByteString.
 */
package sos.device.info

import okio.ByteString

/**
 * Hashes of a package's signing certificate. Declared in Kotlin beside the Java copy, which kept
 * one unnamed member: suspend members can only be declared here.
 */
interface SignatureHashProvider {
	suspend fun getSha1(): ByteString

	suspend fun getSha256(): ByteString
}
