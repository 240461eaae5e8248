/*
 * Checks that a JAR file is signed by one expected certificate, which is parsed lazily from the
 * Signature on first use. verifyJar fully reads every entry outside META-INF so the verifying
 * JarFile attaches its certificates, and requires each entry to carry the expected certificate. It
 * then parses a certificate from the single signature block file and compares it with the expected
 * one, throwing SecurityException on any mismatch.
 */
package io.torronix.display.open.spec

import android.content.pm.Signature

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.jar.JarFile

import kotlin.LazyThreadSafetyMode

import okio.ByteString.Companion.toByteString

internal class SignatureOpenModuleSpec(
    packageName: String,
    val signature: Signature,
) : OpenModuleSpec {
    override fun verifyJar(jarFile: File) {
        // Opened with verify = true, so entry signatures are checked while entries are read.
        val certificate = JarFile(jarFile, true).use { jarFile ->
            val jarEntries = jarFile.entries()
            // single throws when there is no signature block or more than one; for example, a JAR
            // with only META-INF/CERT.RSA passes.
            val jarEntry =
                jarEntries.iterator()
                    .asSequence()
                    .single { entry -> "META-INF/\\w+\\.(RSA|DSA|EC)".toRegex().containsMatchIn(entry.name) }
            jarFile.entries().iterator()
                .asSequence()
                .filter { entry -> !entry.isDirectory && !entry.name.startsWith("META-INF/") }
                .forEach { entry ->
                    jarFile.getInputStream(entry).use { contentStream -> contentStream.readBytes() }
                    if (entry.certificates?.contains(expectedCertificate.value) != true) {
                        throw SecurityException("Unsigned entry: ${entry.name}")
                    }
                }
            jarFile.getInputStream(jarEntry).use { entryInputStream ->
                val cf = CertificateFactory.getInstance(
                    "X.509"
                )
                cf.generateCertificate(entryInputStream)
            }
        }
        if (certificate != expectedCertificate.value) {
            // On mismatch, both certificates are reported as the SHA-256 hex of their DER
            // encoding, 64 characters each.
            val certificateSign = certificate.run {
                encoded.toByteString().sha256().hex()
            }
            val expectedCertificateSign = expectedCertificate.value.run {
                encoded.toByteString().sha256().hex()
            }
            throw SecurityException("Unexpected signature: $certificateSign != $expectedCertificateSign")
        }
    }


    private val expectedCertificate: Lazy<X509Certificate> = lazy(LazyThreadSafetyMode.NONE) {
        val cf = CertificateFactory.getInstance("X.509")
        val inBytes: ByteArray = signature.toByteArray()
        val inStream: InputStream = ByteArrayInputStream(inBytes)
        cf.generateCertificate(inStream) as X509Certificate
    }
}
