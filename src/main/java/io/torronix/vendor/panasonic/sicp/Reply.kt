/*
 * Wraps raw reply bytes. A reply that starts with the ASCII marker ER counts as failed.
 */
package io.torronix.vendor.panasonic.sicp

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

data class Reply(
	val data: ByteString
) {

	/** The reply's text. */
	@JvmField
	val decodedData: String = data.utf8()

	/**
	 * Throws RuntimeException naming the command and the reply, and otherwise returns normally.
	 */
	fun throwIfFailed(name: String) {
		if (data.startsWith(errorMarker)) {
			throw RuntimeException("'$name' command failed. Reply: $data")
		}
	}

	companion object {
		val errorMarker = "ER".encodeUtf8()
	}
}
