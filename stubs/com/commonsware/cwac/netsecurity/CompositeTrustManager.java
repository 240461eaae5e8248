// Stand-in for cwac-netsecurity's CompositeTrustManager (not served from Maven Central): a javax.net.ssl X509TrustManager that trusts a chain only when every member does.
package com.commonsware.cwac.netsecurity;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class CompositeTrustManager implements X509TrustManager {
    private final List<X509TrustManager> managers;

    CompositeTrustManager(List<X509TrustManager> managers) {
        this.managers = new ArrayList<>(managers);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (managers.isEmpty()) {
            throw new CertificateException("No trust manager to check the chain");
        }
        for (X509TrustManager manager : managers) {
            manager.checkClientTrusted(chain, authType);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (managers.isEmpty()) {
            throw new CertificateException("No trust manager to check the chain");
        }
        for (X509TrustManager manager : managers) {
            manager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        List<X509Certificate> issuers = new ArrayList<>();
        for (X509TrustManager manager : managers) {
            for (X509Certificate issuer : manager.getAcceptedIssuers()) {
                issuers.add(issuer);
            }
        }
        return issuers.toArray(new X509Certificate[0]);
    }

    /** A TLS socket factory that checks servers with this trust manager. */
    public SSLSocketFactory getSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] {this}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
