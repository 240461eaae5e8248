/*
 * Hostname verifier that checks the host name against the session's first peer certificate, the
 * server's own certificate, using Conscrypt's OkHostnameVerifier.
 */
package app.security;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import org.conscrypt.OkHostnameVerifier;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        try {
            return OkHostnameVerifier.INSTANCE.verify(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}
