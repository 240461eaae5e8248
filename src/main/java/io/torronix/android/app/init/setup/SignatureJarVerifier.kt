/*
 * Verifies JARs against the X.509 certificate parsed from a supplied signature, building that
 * certificate verifier once on first use and reusing it afterwards.
 */
package io.torronix.android.app.init.setup

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import java.io.File
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import kotlin.LazyThreadSafetyMode

class SignatureJarVerifier(
    val signatureProvider: () -> Signature,
) : LoadDeveloperOptionsAgenda.JarVerifier {
    // Verifies against the certificate of the provided signature.
    private val delegate by lazy(LazyThreadSafetyMode.NONE) {
        // Built on the first verify call and cached. NONE mode adds no locking, so concurrent
        // first calls may each run the provider, and a parse failure propagates out of verify.
        CertificateFactory
            .getInstance("X.509")
            .let { factory ->
                signatureProvider().toByteArray().inputStream().use(factory::generateCertificate)
            }
            .let { it as X509Certificate }
            .let(::X509CertificateJarVerifier)
    }

    @Throws(CertificateEncodingException::class)
    override fun verify(file: File) = delegate.verify(file)

    companion object {
        @Suppress("DEPRECATION")
        fun from(context: Context): SignatureJarVerifier {
            val packageManager = context.packageManager
            val packageName = context.packageName
            // The package lookup is deferred into the provider, so it runs only when the
            // certificate is first needed. single() throws unless exactly one signature is
            // reported.
            return SignatureJarVerifier {
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!!.single()
            }
        }
    }
}
