/*
 * Presents one object that both installs CA certificates and reports whether one is installed.
 * Installs and availability checks go to a batch installer built from the injected installer.
 * Installed-state queries go to the injected store, and the two sides never consult each other.
 * The nested factory resolves both dependencies from providers when an instance is requested.
 */
package sos.extra.cacert;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import java.security.cert.X509Certificate;

import sos.extra.cacert.install.BatchCaCertInstaller;
import sos.extra.cacert.install.CaCertInstaller;
import sos.extra.cacert.install.CaCertInstallerFactory;
import sos.extra.cacert.store.CaCertStore;

public final class CaCertManager implements CaCertStore, BatchCaCertInstaller {
    public final BatchCaCertInstaller batchInstaller;
    public final CaCertStore store;

    public CaCertManager(CaCertStore store, CaCertInstaller installer) {
        this.store = store;
        // A batch installer is used as is; any other installer is wrapped so that it satisfies the
        // batch interface.
        this.batchInstaller = CaCertInstallerFactory.asBatch(installer);
    }

    @Override
    public boolean isAvailable() {
        return this.batchInstaller.isAvailable();
    }

    @Override
    public void install(X509Certificate cert) {
        this.batchInstaller.install(cert);
    }

    @Override
    public boolean isInstalled(X509Certificate cert) {
        return this.store.isInstalled(cert);
    }

    public static final class MetroFactory implements Factory<CaCertManager> {
        public static final Companion Companion = new Companion();
        public final Provider storeProvider;
        public final Provider installerProvider;

        public MetroFactory(Provider storeProvider, Provider installerProvider) {
            this.storeProvider = storeProvider;
            this.installerProvider = installerProvider;
        }

        @Override
        public final CaCertManager invoke() {
            // Each invoke resolves both providers afresh and casts their untyped results.
            CaCertStore store = (CaCertStore) this.storeProvider.invoke();
            CaCertInstaller installer = (CaCertInstaller) this.installerProvider.invoke();
            return new CaCertManager(store, installer);
        }

        public static final class Companion {}
    }
}
