/*
 * Puts a mutex-guarded cache in front of any SignatureHashProvider, holding the two hashes in
 * nullable fields.
 */
package sos.device.info

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okio.ByteString

/** Asks [delegate] once for each hash and keeps the answer; a failed lookup is asked again. */
internal class MemoizedSignatureHashProvider(private val delegate: SignatureHashProvider) : SignatureHashProvider {

	/**
	 * One lock covers both hashes, so a SHA-256 lookup waits while a SHA-1 lookup runs, and no
	 * hash is fetched twice at once.
	 */
	private val mutex = Mutex()
	private var sha1: ByteString? = null
	private var sha256: ByteString? = null

	override suspend fun getSha1(): ByteString = mutex.withLock {
		sha1 ?: delegate.getSha1().also { sha1 = it }
	}

	override suspend fun getSha256(): ByteString = mutex.withLock {
		sha256 ?: delegate.getSha256().also { sha256 = it }
	}
}
