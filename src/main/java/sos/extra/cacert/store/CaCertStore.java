/*
 * Contract for asking whether a given certificate is already installed.
 */
package sos.extra.cacert.store;

import java.security.cert.X509Certificate;

public interface CaCertStore {
    boolean isInstalled(X509Certificate x509Certificate);
}
