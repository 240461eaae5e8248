package sos.control.pm.install.helper;

import com.android.apksig.ApkVerifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import okio.ByteString;

/**
 * Checks a downloaded package against the hashes its command gave before it is installed.
 * PackageInstallHelperImpl_Factory casts the verifier provider's value to this type.
 */
public interface PackageVerifier {

    /**
     * A given package SHA-256 must equal the file's; a given signature SHA-256 must equal the
     * SHA-256 of one of the certificates the APK is verifiably signed with. Throws
     * SecurityException when a check fails; a spec without hashes passes.
     */
    default void verifyPackage(VerifySpec spec, File file) throws Exception {
        ByteString packageSha256 = spec.getPackageSha256();
        if (packageSha256 != null && !packageSha256.equals(sha256(file))) {
            throw new SecurityException("Package SHA-256 mismatch for " + spec.getPackageName() + ".");
        }
        ByteString signatureSha256 = spec.getSignatureSha256();
        if (signatureSha256 != null) {
            ApkVerifier.Result result = new ApkVerifier.Builder(file).build().verify();
            if (!result.isVerified()) {
                throw new SecurityException("Package " + spec.getPackageName() + " has no valid signature.");
            }
            for (X509Certificate certificate : result.getSignerCertificates()) {
                if (signatureSha256.equals(sha256(certificate))) {
                    return;
                }
            }
            throw new SecurityException("Package signature SHA-256 mismatch for " + spec.getPackageName() + ".");
        }
    }

    static ByteString sha256(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        return ByteString.of(digest.digest());
    }

    static ByteString sha256(X509Certificate certificate)
            throws CertificateEncodingException, NoSuchAlgorithmException {
        return ByteString.of(MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded()));
    }
}
