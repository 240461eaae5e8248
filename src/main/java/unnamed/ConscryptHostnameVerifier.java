/*
 * Checks a TLS hostname against the first peer certificate using Conscrypt's OkHostnameVerifier,
 * and reports no match if reading the peer certificates throws SSLException.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import org.conscrypt.OkHostnameVerifier;

public final class ConscryptHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        try {
            return OkHostnameVerifier.INSTANCE.verify(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
