/*
 * Trust manager whose server check returns without examining the chain, whose client check always
 * throws, and which reports no accepted issuers.
 */
package sos.adb.tls;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// Accepts any server certificate without validation.
public final class UnsafeTrustManager implements X509TrustManager {

    public static final UnsafeTrustManager INSTANCE = new UnsafeTrustManager();

    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String s) {
        // Any use for checking client certificates fails with an exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String s) {
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // A new empty array is returned on every call.
        return new X509Certificate[0];
    }
}
