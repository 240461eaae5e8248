/*
 * Supplies a DevicePolicyPackageInstaller from an AndroidPackageInstallerApi21, a Context and a
 * deferred DeviceOwnerManager source.
 */
package sos.control.pm.install.devicepolicy;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import io.torronix.cc.admin.deviceowner.DeviceOwnerManager;
import sos.control.pm.install.android.AndroidPackageInstallerApi21;
import unnamed.JavaxFunction0Provider;

public final class DevicePolicyPackageInstaller_Factory implements Factory<DevicePolicyPackageInstaller> {
    public final Provider<AndroidPackageInstallerApi21> api21Provider;
    public final InstanceFactory contextProvider;
    /**
     * An untyped provider whose value is cast to DeviceOwnerManager only when the wrapping lambda
     * runs, so a wrong type fails then, not when the installer is constructed.
     */
    public final Provider componentProvider;

    /**
     * The constructor takes the context first, but get passes the Api21 installer first, in the
     * installer's own parameter order.
     */
    public DevicePolicyPackageInstaller_Factory(InstanceFactory contextProvider, Provider<AndroidPackageInstallerApi21> api21Provider, Provider componentProvider) {
        this.api21Provider = api21Provider;
        this.contextProvider = contextProvider;
        this.componentProvider = componentProvider;
    }

    @Override
    public final DevicePolicyPackageInstaller get() {
        // The component provider is wrapped unresolved, so the installer resolves it itself.
        return new DevicePolicyPackageInstaller(
                (AndroidPackageInstallerApi21) this.api21Provider.get(),
                (Context) this.contextProvider.get(),
                new JavaxFunction0Provider<DeviceOwnerManager>(() -> (DeviceOwnerManager) this.componentProvider.get())
        );
    }
}
