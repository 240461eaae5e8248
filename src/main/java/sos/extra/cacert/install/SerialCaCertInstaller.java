/*
 * Lets a single installer stand where a batch installer is required by forwarding availability
 * checks and installs unchanged to its delegate.
 */
package sos.extra.cacert.install;

import java.security.cert.X509Certificate;

final class SerialCaCertInstaller implements BatchCaCertInstaller, CaCertInstaller {
    public final CaCertInstaller delegate;

    public SerialCaCertInstaller(CaCertInstaller delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isAvailable() {
        return this.delegate.isAvailable();
    }

    @Override
    public void install(X509Certificate cert) {
        this.delegate.install(cert);
    }
}
