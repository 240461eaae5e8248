/*
 * Picks TLS client credentials for ADB by matching the issuers the peer asks for against local key
 * fingerprints. Each certificate and key pair is indexed by the uppercase hex SHA-256 of its
 * encoded public key, and that fingerprint is also its alias. The client alias methods read
 * fingerprint values from issuer names marked as ADB keys and return the stored aliases that
 * match. getCertificateChain and getPrivateKey then resolve such an alias to its certificate and
 * key.
 */
package sos.adb.tls

import java.net.Socket
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate
import javax.net.ssl.X509KeyManager
import javax.security.auth.x500.X500Principal
import okio.ByteString.Companion.toByteString
import org.bouncycastle.asn1.x500.X500Name

class AdbKeyManager(
    certificates: List<Pair<X509Certificate, PrivateKey>>,
) : X509KeyManager {
    /**
     * If two pairs share a public key, associateBy keeps the last one.
     */
    private val certificatesByFingerprint = certificates.associateBy {
        it.first.publicKey.encoded.toByteString().sha256().hex().uppercase()
            .take(32 + 32)
    }

    companion object {
        private fun getAdbKeyValues(principals: Array<out Principal>): List<String?> {
            val x500Principals =
                principals.filterIsInstance<X500Principal>()
            val x500Names = x500Principals.map { p: X500Principal ->
                X500Name.getInstance(p.encoded)
            }

            // Only names marked as ADB keys carry a key fingerprint
            return x500Names.map { x500Name: X500Name ->
                if (AdbCaList.getRdnValue(x500Name, AdbCaList.ADB_KEY_IDENTIFIER_NID) == "AdbKey-0") {
                    AdbCaList.getRdnValue(x500Name, AdbCaList.ADB_KEY_VALUE_NID)
                } else null
            }
        }
    }

    override fun chooseClientAlias(
        keyType: Array<out String>,
        issuers: Array<out Principal>,
        socket: Socket?,
    ): String? {
        // Here keyType is an array, so this tests for an exact "RSA" entry; any other request gets
        // no alias.
        if ("RSA" !in keyType) return null
        val adbKeyValues = getAdbKeyValues(issuers)
        // The first match is taken in the order the certificates were given, or null when none
        // match.
        return certificatesByFingerprint.keys.firstOrNull { adbKeyValues.contains(it) }
    }

    override fun getClientAliases(
        keyType: String,
        issuers: Array<out Principal>,
    ): Array<out String>? {
        // Here keyType is a single string, so this tests whether it contains "RSA".
        if ("RSA" !in keyType) return emptyArray()
        val adbKeyValues = getAdbKeyValues(issuers)
        return certificatesByFingerprint.keys.filter { adbKeyValues.contains(it) }.toTypedArray()
    }

    override fun getCertificateChain(alias: String): Array<out X509Certificate>? {
        val entry = certificatesByFingerprint[alias] ?: return null
        // The chain holds only the matched certificate, with no issuer certificates.
        return arrayOf(entry.first)
    }

    override fun getPrivateKey(alias: String): PrivateKey? {
        return certificatesByFingerprint[alias]?.second
    }

    override fun chooseServerAlias(
        keyType: String?,
        issuers: Array<out Principal>?,
        socket: Socket?,
    ): String {
        // This manager serves only the client side of a handshake.
        throw UnsupportedOperationException()
    }

    override fun getServerAliases(
        keyType: String?,
        issuers: Array<out Principal>?,
    ): Array<out String> {
        throw UnsupportedOperationException()
    }
}
