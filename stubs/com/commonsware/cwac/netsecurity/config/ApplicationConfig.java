// Stand-in for cwac-netsecurity's ApplicationConfig (not served from Maven Central): trusts the platform's CAs through javax.net.ssl and tells whether the config has per-domain rules.
package com.commonsware.cwac.netsecurity.config;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ApplicationConfig {
    private final ManifestConfigSource source;
    private volatile RootTrustManager trustManager;

    public ApplicationConfig(ManifestConfigSource source) {
        this.source = source;
    }

    public RootTrustManager getTrustManager() {
        if (trustManager == null) {
            // Trusts only the platform's default CAs, ignoring any trust anchors named in the
            // network security config.
            trustManager = new RootTrustManager(this, platformTrustManager());
        }
        return trustManager;
    }

    /** Whether some domains have rules of their own, so host names must be checked against them. */
    public boolean hasPerDomainConfigs() {
        return source.hasDomainConfigs();
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509 trust manager on this platform");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
