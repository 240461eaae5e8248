package sos.extra.cacert.install.dm;

import android.util.Base64;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import io.torronix.dm.platform.BasePlatformClient;
import io.torronix.dm.platform.PlatformClient;
import io.torronix.dm.provider.BaseUidClient;

import java.security.cert.X509Certificate;

import sos.extra.cacert.install.AndroidCaCertInstallerUtils;
import sos.extra.cacert.install.CaCertInstaller;

/**
 * Installs through the platform client. That needs the whitelist check to pass and the utils to
 * allow installing.
 */
public final class DmCaCertInstaller implements CaCertInstaller {
    public final PlatformClient client;
    public final AndroidCaCertInstallerUtils utils;

    public DmCaCertInstaller(AndroidCaCertInstallerUtils utils, PlatformClient client) {
        this.utils = utils;
        this.client = client;
    }

    @Override
    public boolean isAvailable() {
        PlatformClient.WhitelistClient whitelistClient = this.client.whitelistClient;
        // Not whitelisted short-circuits before canInstall is asked.
        return whitelistClient.isWhitelisted(whitelistClient.target) && this.utils.canInstall();
    }

    @Override
    public void install(X509Certificate cert) {
        try {
            BasePlatformClient.CaCertsClient caCerts = this.client.caCertsClient;
            byte[] encoded = cert.getEncoded();
            // Flag 0 is Base64.DEFAULT, which adds line breaks to long output, so the sent text
            // spans several lines.
            String base64Cert = Base64.encodeToString(encoded, 0);
            // The DER bytes travel as Base64 text under the "ca_certificate.install" call.
            BaseUidClient.call(caCerts.this$0, "ca_certificate.install", base64Cert, null, 4);
        } catch (Throwable e) {
            // Checked encoding errors and client failures reach the caller unwrapped.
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
            PlatformClient client = (PlatformClient) this.clientProvider.invoke();
            return new DmCaCertInstaller(utils, client);
        }

        public static final class Companion {}
    }
}
