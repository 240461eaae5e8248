/*
 * Checks a JAR against one expected X.509 certificate: every entry outside META-INF must carry it,
 * and the one signature block file in META-INF must yield it too. Any mismatch throws
 * SecurityException.
 */
package io.torronix.android.app.init.setup

import java.io.File
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.jar.JarFile

import okio.ByteString.Companion.toByteString

/**
 * Verifier which throws [SecurityException] in case [file] isn't signed by [certificate].
 */
class X509CertificateJarVerifier(
    private val certificate: X509Certificate
) : LoadDeveloperOptionsAgenda.JarVerifier {
    override fun verify(file: File) {
        // The true flag opens the JAR with signature verification turned on.
        JarFile(file, true).use { jar ->
            jar.entries().asSequence()
                .filterNot { it.isDirectory || it.name.startsWith("META-INF/") }
                .forEach { entry ->
                    jar.getInputStream(entry).use { it.readBytes() }
                    // Entry certificates are set only once the entry has been read to its end,
                    // hence the readBytes above; a null or non-matching array fails here.
                    if (entry.certificates?.contains(certificate) != true) {
                        throw SecurityException("Unsigned entry: ${entry.name}")
                    }
                }
            val pattern = Regex("""META-INF/\w+\.(RSA|DSA|EC)""")
            // single throws if no name matches or more than one does, e.g. a JAR with both
            // CERT.RSA and OTHER.EC.
            jar.entries().asSequence()
                .single { pattern.containsMatchIn(it.name) }
                .let { jarEntry ->
                    jar.getInputStream(jarEntry).use { jarInput ->
                        CertificateFactory.getInstance("X.509").generateCertificate(jarInput)
                    }
                }
        }
            .takeUnless { it == certificate }?.let {
                // Hashes both DER encodings so the message shows two SHA-256 fingerprints rather
                // than whole certificates.
                val actual = it.encoded.toByteString().sha256().hex()
                val expected = certificate.encoded.toByteString().sha256().hex()
                throw SecurityException("Unexpected signature: $actual != $expected")
            }
    }
}
