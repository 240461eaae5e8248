/*
 * Supplies a ModernAndroidPackageInstaller built from a Context and the platform PackageInstaller,
 * both read from the providers given to the constructor.
 */
package sos.control.pm.install.android.interactive;

import android.content.Context;
import android.content.pm.PackageInstaller;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_PackageInstallerFactory;

public final class ModernAndroidPackageInstaller_Factory implements Factory<ModernAndroidPackageInstaller> {
    public final InstanceFactory contextProvider;
    public final AndroidModule_PackageInstallerFactory packageInstallerProvider;

    public ModernAndroidPackageInstaller_Factory(InstanceFactory contextProvider, AndroidModule_PackageInstallerFactory packageInstallerProvider) {
        this.contextProvider = contextProvider;
        this.packageInstallerProvider = packageInstallerProvider;
    }

    @Override
    public final ModernAndroidPackageInstaller get() {
        // Each get resolves both providers again and returns a fresh installer; a value of another
        // type from either provider fails its cast with ClassCastException.
        return new ModernAndroidPackageInstaller((Context) this.contextProvider.get(), (PackageInstaller) this.packageInstallerProvider.get());
    }
}
