/*
 * Installs CA certificates through a device-management platform client rather than the Android
 * policy service. It counts as available only when the whitelist client grants access to the
 * package name it reports and the shared utils allow installing. Installation sends the
 * certificate as a Base64 string of its DER bytes.
 */
package sos.extra.cacert.install.dm;

import android.util.Base64;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import io.torronix.dm.platform.BasePlatformClient;
import io.torronix.dm.platform.PlatformClient2;

import java.security.cert.X509Certificate;

import sos.extra.cacert.install.AndroidCaCertInstallerUtils;
import sos.extra.cacert.install.CaCertInstaller;

public final class DmCaCertInstaller implements CaCertInstaller {
    public final PlatformClient2 client;
    public final AndroidCaCertInstallerUtils utils;

    public DmCaCertInstaller(AndroidCaCertInstallerUtils utils, PlatformClient2 client) {
        this.utils = utils;
        this.client = client;
    }

    @Override
    public boolean isAvailable() {
        PlatformClient2.WhitelistClient2 whitelistClient = this.client.getWhitelistClient();
        // The && short-circuits, so canInstall is skipped when access is denied.
        return whitelistClient.hasAccess(whitelistClient.getPackageName()) && this.utils.canInstall();
    }

    @Override
    public void install(X509Certificate cert) {
        try {
            BasePlatformClient.CaCertsClient caCerts = this.client.getCaCertsClient();
            byte[] encoded = cert.getEncoded();
            // Flag 0 is Base64.DEFAULT, so the text contains line breaks rather than being one
            // unbroken line.
            String base64Cert = Base64.encodeToString(encoded, 0);
            caCerts.install(base64Cert);
        } catch (Throwable e) {
            // Encoding or client failures propagate unchanged, including checked ones, without
            // being declared.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class MetroFactory implements Factory<DmCaCertInstaller> {
        public static final Companion Companion = new Companion();
        public final Provider utilsProvider;
        public final Provider clientProvider;

        public MetroFactory(Provider utilsProvider, Provider clientProvider) {
            this.utilsProvider = utilsProvider;
            this.clientProvider = clientProvider;
        }

        @Override
        public final DmCaCertInstaller invoke() {
            AndroidCaCertInstallerUtils utils = (AndroidCaCertInstallerUtils) this.utilsProvider.invoke();
            // A new installer is built on each invoke from whatever the two providers supply.
            PlatformClient2 client = (PlatformClient2) this.clientProvider.invoke();
            return new DmCaCertInstaller(utils, client);
        }

        public static final class Companion {}
    }
}
