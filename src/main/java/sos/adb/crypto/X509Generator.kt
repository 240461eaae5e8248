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
     * One provider instance serves both the content signer and the certificate converter.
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
        // Calendar adds ten calendar years, which accounts for leap days. Both ends are taken from
        // the current time.
        notAfter.add(Calendar.YEAR, 10)

        // Create issuer name
        val nb = X500NameBuilder()
        nb.a(RFC4519Style.a, "US")
        nb.a(RFC4519Style.e, "Android")
        nb.a(RFC4519Style.b, "Adb")
        val rdnList = nb.b
        val rdns = arrayOfNulls<RDN>(rdnList.size)
        // The copy keeps the order in which the attributes were added to the builder.
        for (i in 0 until rdnList.size) {
            rdns[i] = rdnList.elementAt(i) as RDN?
        }
        // The same name is used as issuer and subject, which makes the certificate self-signed.
        val issuerAndSubject = X500Name(nb.a, rdns)

        val contentSigBuilder = JcaContentSignerBuilder().apply {
            b(provider)
        }
        // The signer holds the pair's private key, so the signature verifies against the public
        // key placed in the certificate. Every certificate made here carries serial number 1.
        val sigGen = contentSigBuilder.a(privateKey)

        // Generate a v3 certificate
        val certGen = JcaX509v3CertificateBuilder(
            /* issuer = */ issuerAndSubject,
            /* serial = */ BigInteger.ONE,
            /* notBefore = */ notBefore.getTime(),
            /* notAfter = */ notAfter.getTime(),
            /* subject = */ issuerAndSubject,
            /* publicKey = */ publicKey
        )

        // Set the signature algorithm and copy the collected extensions into the TBS certificate.
        val tbsGen = certGen.a
        tbsGen.c = sigGen.b()
        val extGen = certGen.b
        // When no extensions were collected, nothing is assigned to the extensions field.
        if (!extGen.b.isEmpty()) {
            val ordering = extGen.b
            val extensionArray = arrayOfNulls<Extension>(ordering.size)
            for (i in 0 until ordering.size) {
                extensionArray[i] = extGen.a.get(ordering.elementAt(i)) as Extension?
            }
            val extensions = Extensions(extensionArray)
            tbsGen.i = extensions
            val extension = extensions.g.get(Extension.k) as Extension?
            if (extension != null && extension.h) {
                tbsGen.j = true
            }
        }

        // Any IOException while encoding or signing is rethrown as IllegalArgumentException,
        // without the cause attached.
        val certHolder = try {
            val toBeSigned = tbsGen.a()
            val sigAlgId = sigGen.b()
            val stream = sigGen.a()
            toBeSigned.b().q(stream)
            // All encoded bytes must be written to the signer's stream before the signature is
            // taken from it.
            stream.close()
            val signature = sigGen.c()
            val v = ASN1EncodableVector().apply {
                a(toBeSigned)
                a(sigAlgId)
                a(DERBitString(signature))
            }
            val info = ASN1Sequence.y(DERSequence(v))
            // The certificate is built as a sequence of the to-be-signed part, the signature
            // algorithm identifier and the signature bit string, in that order, as X.509 requires.
            X509CertificateHolder(Certificate(info))
        } catch (ex: IOException) {
            throw IllegalArgumentException("cannot produce certificate signature")
        }

        return JcaX509CertificateConverter().apply {
            b(provider)
        }.a(certHolder)
    }
}
