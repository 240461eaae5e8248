/*
 * Supplies a PackageInstallHelperImpl wired with a downloader, a verifier, an installer, a
 * PackageManager, a DataStore and install options. Every get resolves all six providers and passes
 * their values in field order, so each call yields a new helper with freshly obtained
 * collaborators.
 */
package sos.control.pm.install.helper;

import android.content.pm.PackageManager;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.cc.control.pm.install.PackageVerifierImpl_Factory;
import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.cc.injection.PackageModule_Companion_OptionsFactory;
import sos.cc.injection.PackageModule_Companion_PackageInstallerFactory;
import sos.control.pm.download.PackageDownloader;
import sos.control.pm.download.PackageDownloaderAdapter_Factory;
import sos.control.pm.install.PackageInstaller;

public final class PackageInstallHelperImpl_Factory implements Factory<PackageInstallHelperImpl> {
    public final PackageDownloaderAdapter_Factory downloaderProvider;
    /**
     * Its value is cast to this package's PackageVerifier interface, whose default verifyPackage
     * compares the given package and signer-certificate SHA-256 values and throws
     * SecurityException on a mismatch.
     */
    public final PackageVerifierImpl_Factory verifierProvider;
    public final PackageModule_Companion_PackageInstallerFactory installerProvider;
    public final AndroidModule_PackageManagerFactory packageManagerProvider;
    /**
     * A raw provider, so the DataStore cast is unchecked and its element type is not enforced
     * here.
     */
    public final Provider dataStoreProvider;
    public final PackageModule_Companion_OptionsFactory optionsProvider;

    public PackageInstallHelperImpl_Factory(PackageDownloaderAdapter_Factory downloaderProvider, PackageVerifierImpl_Factory verifierProvider, PackageModule_Companion_PackageInstallerFactory installerProvider, AndroidModule_PackageManagerFactory packageManagerProvider, Provider dataStoreProvider, PackageModule_Companion_OptionsFactory optionsProvider) {
        this.downloaderProvider = downloaderProvider;
        this.verifierProvider = verifierProvider;
        this.installerProvider = installerProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public final PackageInstallHelperImpl get() {
        // Options is written fully qualified because this package has its own Options class; the
        // value passed is the sos.control.pm.install one.
        return new PackageInstallHelperImpl(
                (PackageDownloader) this.downloaderProvider.get(),
                (PackageVerifier) this.verifierProvider.get(),
                (PackageInstaller) this.installerProvider.get(),
                (PackageManager) this.packageManagerProvider.get(),
                (DataStore) this.dataStoreProvider.get(),
                (sos.control.pm.install.Options) this.optionsProvider.get()
        );
    }
}
