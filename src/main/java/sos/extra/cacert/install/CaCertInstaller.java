/*
 * Contract for putting a certificate on the device and reporting readiness.
 */
package sos.extra.cacert.install;

import java.security.cert.X509Certificate;

public interface CaCertInstaller {
    void install(X509Certificate x509Certificate);

    boolean isAvailable();
}
