/*
 * Installs CA certificates through the Android device policy service after checking that the
 * configured admin component's package is the device owner. Availability combines an API level
 * check, a non-null policy manager, device-owner status and the shared utils' own check. The
 * install sends the certificate's DER encoding and turns a false return into an error that names
 * the certificate's subject. The nested factory builds an instance from the utils, policy manager
 * and admin component providers.
 */
package sos.extra.cacert.install.devicepolicy;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Build;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import java.security.cert.X509Certificate;

import sos.cc.injection.AdminModule;
import sos.cc.injection.AndroidModule;
import sos.extra.cacert.install.AndroidCaCertInstallerUtils;
import sos.extra.cacert.install.CaCertInstaller;

import unnamed.ThrowHelper;

public final class DevicePolicyCaCertInstaller implements CaCertInstaller {
    public final ComponentName adminComponent;
    public final DevicePolicyManager policyManager;
    public final AndroidCaCertInstallerUtils utils;

    public DevicePolicyCaCertInstaller(AndroidCaCertInstallerUtils utils, DevicePolicyManager policyManager, ComponentName adminComponent) {
        this.utils = utils;
        this.policyManager = policyManager;
        this.adminComponent = adminComponent;
    }

    @Override
    public boolean isAvailable() {
        // The conditions short-circuit in order, so a null manager is never queried, and
        // canInstall runs only after the device-owner check passes.
        return Build.VERSION.SDK_INT >= 21 && this.policyManager != null && this.policyManager.isDeviceOwnerApp(this.adminComponent.getPackageName()) && this.utils.canInstall();
    }

    @Override
    public void install(X509Certificate cert) {
        try {
            DevicePolicyManager devicePolicyManager = this.policyManager;
            // installCaCert reports rejection by returning false rather than throwing, so the
            // result has to be checked.
            if (!devicePolicyManager.installCaCert(this.adminComponent, cert.getEncoded())) {
                ThrowHelper.throwIllegalStateWithMessage(cert.getSubjectX500Principal(), "Failed to install CA cert: ");
            }
        } catch (Throwable e) {
            // Any throwable, including a checked encoding error from getEncoded, leaves unchanged
            // and undeclared.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable propagates. The return type only lets callers write throw.
        throw (T) thrown;
    }

    public static final class MetroFactory implements Factory<DevicePolicyCaCertInstaller> {
        public static final Companion Companion = new Companion();
        public final Provider utilsProvider;
        public final Provider policyManagerProvider;
        public final Provider adminComponentProvider;

        public MetroFactory(Provider utilsProvider, AndroidModule.DevicePolicyManagerMetroFactory policyManagerProvider,
                AdminModule.Companion.DeviceOwnerMetroFactory adminComponentProvider) {
            this.utilsProvider = utilsProvider;
            this.policyManagerProvider = policyManagerProvider;
            this.adminComponentProvider = adminComponentProvider;
        }

        @Override
        public final DevicePolicyCaCertInstaller invoke() {
            AndroidCaCertInstallerUtils utils = (AndroidCaCertInstallerUtils) this.utilsProvider.invoke();
            DevicePolicyManager manager = (DevicePolicyManager) this.policyManagerProvider.invoke();
            ComponentName name = (ComponentName) this.adminComponentProvider.invoke();
            return new DevicePolicyCaCertInstaller(utils, manager, name);
        }

        public static final class Companion {}
    }
}
