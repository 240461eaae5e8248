/*
 * Makes a self-signed X.509 v3 certificate for a key pair. The signer and the certificate builder
 * both use a BouncyCastle provider instance that this object owns. Issuer and subject are the same
 * fixed name. The serial number is always 1. The certificate is valid from the moment of the call
 * until exactly ten years later.
 */
package sos.adb.crypto

import java.io.IOException
import java.math.BigInteger
import java.security.KeyPair
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Calendar
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.x500.RDN
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x500.X500NameBuilder
import org.bouncycastle.asn1.x500.style.RFC4519Style
import org.bouncycastle.asn1.x509.Certificate
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.Extensions
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.operator.OperatorCreationException
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

/**
 * A utility for creating X509 certificates.
 */
internal object X509Generator {
    /**
     * The provider instance is passed directly to each builder, so it never needs to be registered
     * with java.security.Security.
     */
    private val provider = BouncyCastleProvider()

    /**
     * Create a self-signed certificate as an X509 certificate.
     */
    @Throws(CertificateException::class, OperatorCreationException::class)
    fun createSelfSignedCertificate(keys: KeyPair): X509Certificate {
        val publicKey = keys.public
        val privateKey = keys.private

        // Set certificate validity period to 10 years from today
        val notBefore = Calendar.getInstance()
        val notAfter = Calendar.getInstance()
        // notAfter is a separate Calendar, so notBefore keeps the current time. Example: a
        // certificate created at noon expires at noon on the same date ten years later.
        notAfter.add(Calendar.YEAR, 10)

        // Create issuer name: C=US, O=Android, CN=Adb
        val nb = X500NameBuilder(RFC4519Style.INSTANCE)
        nb.addRDN(RFC4519Style.c, "US")
        nb.addRDN(RFC4519Style.o, "Android")
        nb.addRDN(RFC4519Style.cn, "Adb")
        // Using one name as both issuer and subject is what makes the certificate self-signed.
        val issuerAndSubject = nb.build()

        // SHA256withRSA needs an RSA private key. The same pair's private key signs the
        // certificate that holds its public key.
        val sigGen = JcaContentSignerBuilder("SHA256withRSA").setProvider(provider).build(privateKey)

        // Generate a v3 certificate
        val certGen = JcaX509v3CertificateBuilder(
            /* issuer = */ issuerAndSubject,
            /* serial = */ BigInteger.ONE,
            /* notBefore = */ notBefore.getTime(),
            /* notAfter = */ notAfter.getTime(),
            /* subject = */ issuerAndSubject,
            /* publicKey = */ publicKey
        )

        // build signs the certificate data with sigGen. The converter turns BouncyCastle's holder
        // into a standard X509Certificate and throws CertificateException if it cannot.
        return JcaX509CertificateConverter().setProvider(provider).getCertificate(certGen.build(sigGen))
    }
}
