// Stand-in for cwac-netsecurity's RootTrustManager (not served from Maven Central): the trust manager of an ApplicationConfig, handing each check on to javax.net.ssl.
package com.commonsware.cwac.netsecurity.config;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import javax.net.ssl.X509TrustManager;

public class RootTrustManager implements X509TrustManager {
    private final ApplicationConfig mConfig;
    private final X509TrustManager delegate;

    RootTrustManager(ApplicationConfig config, X509TrustManager delegate) {
        this.mConfig = config;
        this.delegate = delegate;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Always checks against the platform CAs; the platform's RootTrustManager instead throws
        // when per-domain configs need a host-aware check.
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
