/*
 * Each protocol turns a challenge and credentials into a lowercase hex MD5 digest that is sent
 * back during the handshake.
 */
package io.torronix.vendor.panasonic.sicp.client

import okio.Buffer
import java.security.NoSuchAlgorithmException

enum class Protocol {
	PDPCONTROL {
		@Throws(NoSuchAlgorithmException::class)
		override fun computeResponse(challenge: String, credentials: Credentials) =
			Buffer().apply {
				// Digest of the challenge immediately followed by the password, with no separator.
				writeUtf8(challenge)
				writeUtf8(credentials.password)
			}
				.md5()
				.hex()
	},
	NTCONTROL {
		@Throws(NoSuchAlgorithmException::class)
		override fun computeResponse(challenge: String, credentials: Credentials) =
			Buffer().apply {
				// Digest of username:password:challenge.
				writeUtf8(credentials.username)
				writeByte(':'.code)
				writeUtf8(credentials.password)
				writeByte(':'.code)
				writeUtf8(challenge)
			}
				.md5()
				.hex()
	},
	;

	@Throws(NoSuchAlgorithmException::class)
	abstract fun computeResponse(challenge: String, credentials: Credentials): String
}
