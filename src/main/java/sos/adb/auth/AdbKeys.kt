/*
 * Builds AUTH signatures by hand: the DigestInfo header followed by the token goes into a raw RSA
 * signature. The result has the same bytes as a SHA1withRSA signature of data whose hash is the
 * token.
 */
package sos.adb.auth

import java.security.PrivateKey
import java.security.Signature
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import okio.ByteString.Companion.toByteString

/**
 * adbd verifies an AUTH signature as an RSA PKCS#1 v1.5 signature of a SHA-1 digest, and it takes
 * the 20-byte token itself as that digest.
 */
internal object AdbKeys {
    /** DER DigestInfo header of a SHA-1 digest. */
    private val SHA1_DIGEST_INFO = "3021300906052b0e03021a05000414".decodeHex()

    fun sign(privateKey: PrivateKey, token: ByteString): ByteString {
        // NONEwithRSA pads with PKCS#1 v1.5 but hashes nothing, so header and token must be fed in
        // this order.
        val signature = Signature.getInstance("NONEwithRSA")
        signature.initSign(privateKey)
        signature.update(SHA1_DIGEST_INFO.toByteArray())
        signature.update(token.toByteArray())
        return signature.sign().toByteString()
    }
}
